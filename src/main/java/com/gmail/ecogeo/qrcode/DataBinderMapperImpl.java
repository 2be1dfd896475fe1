/*
 * Maps Android layout resources to the binding classes that wrap their inflated views, for the
 * androidx data binding library. A static table turns each of 40 layout resource ids into a small
 * internal number from 1 to 40. getDataBinder switches on that number, then checks the root view's
 * tag string to pick which binding class to construct, so two folders of the same layout can get
 * different classes. LayoutTagMap runs the other way, from a tag string back to a layout resource
 * id, and BrIdNames turns binding-variable ids into their names. Layouts not in the table give
 * null or 0, and collectDependencies names one other mapper to consult alongside this one.
 */
package com.gmail.ecogeo.qrcode;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.barcode.binding.BarcodeDetailBinding;
import app.barcode.binding.BarcodeDetailItemsBookBindingImpl;
import app.barcode.binding.BarcodeDetailItemsCalendarBindingImpl;
import app.barcode.binding.BarcodeDetailItemsContactBindingImpl;
import app.barcode.binding.BarcodeDetailItemsPhoneBindingImpl;
import app.barcode.binding.BarcodeDetailItemsProductBindingImpl;
import app.barcode.binding.BarcodeDetailItemsSmsBindingImpl;
import app.barcode.binding.BarcodeDetailItemsTextBindingImpl;
import app.barcode.binding.BarcodeDetailItemsUrlBindingImpl;
import app.barcode.binding.BarcodeDetailItemsVehicleBindingImpl;
import app.barcode.binding.BarcodeDetailItemsWifiBindingImpl;
import app.barcode.binding.BarcodeImageViewBindingImpl;
import app.barcode.binding.BarcodeImageViewBindingLandImpl;
import app.barcode.binding.ContactFormBindingImpl;
import app.barcode.binding.CropBindingImpl;
import app.barcode.binding.EmailDetailBindingImpl;
import app.barcode.binding.EmailFormBinding;
import app.barcode.binding.EventFormBindingImpl;
import app.barcode.binding.FormBarcodeAztecBindingImpl;
import app.barcode.binding.FormBarcodeCodabarBindingImpl;
import app.barcode.binding.FormBarcodeCode128BindingImpl;
import app.barcode.binding.FormBarcodeCode39BindingImpl;
import app.barcode.binding.FormBarcodeCode93BindingImpl;
import app.barcode.binding.FormBarcodeDataMatrixBindingImpl;
import app.barcode.binding.FormBarcodeEan13BindingImpl;
import app.barcode.binding.FormBarcodeEan8BindingImpl;
import app.barcode.binding.FormBarcodeItfBindingImpl;
import app.barcode.binding.FormBarcodePdf417BindingImpl;
import app.barcode.binding.FormBarcodeUpcABindingImpl;
import app.barcode.binding.FormBarcodeUpcEBindingImpl;
import app.barcode.binding.FormatChooserBinding;
import app.barcode.binding.LinkDetailBindingImpl;
import app.barcode.binding.LocationDetailBindingImpl;
import app.barcode.binding.MandatoryInputBinding;
import app.barcode.binding.MapFormBinding;
import app.barcode.binding.MessageFormBindingImpl;
import app.barcode.binding.PhoneFormBindingImpl;
import app.barcode.binding.RecordListBinding;
import app.barcode.binding.ScanLayoutBinding;
import app.barcode.binding.ScanLayoutLandBinding;
import app.barcode.binding.UrlInputBinding;
import app.barcode.binding.WifiBinding;
import app.text.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All lookup tables are static and are filled once, in static initializers, when the class loads.
 * Instances hold no fields of their own, so every instance answers every call the same way.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers for the known layouts run from 1 to 40 with none skipped. 0 is left unused
   * because SparseIntArray.get returns 0 for a missing key, so a lookup result of 0 means the
   * layout has no case here. Each number has exactly one case in the switch of the single-view
   * getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYBARCODEDETAIL = 1;

  private static final int LAYOUT_ACTIVITYBARCODEIMAGEVIEW = 2;

  private static final int LAYOUT_ACTIVITYIMAGESCANCROP = 3;

  private static final int LAYOUT_BARCODEDETAILITEMSBOOK = 4;

  private static final int LAYOUT_BARCODEDETAILITEMSCALENDAR = 5;

  private static final int LAYOUT_BARCODEDETAILITEMSCONTACT = 6;

  private static final int LAYOUT_BARCODEDETAILITEMSCUSTOMLINK = 7;

  private static final int LAYOUT_BARCODEDETAILITEMSEMAIL = 8;

  private static final int LAYOUT_BARCODEDETAILITEMSLOCATION = 9;

  private static final int LAYOUT_BARCODEDETAILITEMSPHONE = 10;

  private static final int LAYOUT_BARCODEDETAILITEMSPRODUCT = 11;

  private static final int LAYOUT_BARCODEDETAILITEMSSMS = 12;

  private static final int LAYOUT_BARCODEDETAILITEMSTEXT = 13;

  private static final int LAYOUT_BARCODEDETAILITEMSURL = 14;

  private static final int LAYOUT_BARCODEDETAILITEMSVEHICLE = 15;

  private static final int LAYOUT_BARCODEDETAILITEMSWIFI = 16;

  private static final int LAYOUT_FORMBARCODEAZTTEC = 17;

  private static final int LAYOUT_FORMBARCODECODABAR = 18;

  private static final int LAYOUT_FORMBARCODECODE128 = 19;

  private static final int LAYOUT_FORMBARCODECODE39 = 20;

  private static final int LAYOUT_FORMBARCODECODE93 = 21;

  private static final int LAYOUT_FORMBARCODEDATAMATRIX = 22;

  private static final int LAYOUT_FORMBARCODEEAN13 = 23;

  private static final int LAYOUT_FORMBARCODEEAN8 = 24;

  private static final int LAYOUT_FORMBARCODEITF = 25;

  private static final int LAYOUT_FORMBARCODEPDF417 = 26;

  private static final int LAYOUT_FORMBARCODEUPCA = 27;

  private static final int LAYOUT_FORMBARCODEUPCE = 28;

  private static final int LAYOUT_FORMQRCODECALENDAR = 29;

  private static final int LAYOUT_FORMQRCODECONTACT = 30;

  private static final int LAYOUT_FORMQRCODEEMAIL = 31;

  private static final int LAYOUT_FORMQRCODELOCATION = 32;

  private static final int LAYOUT_FORMQRCODEPHONE = 33;

  private static final int LAYOUT_FORMQRCODESMS = 34;

  private static final int LAYOUT_FORMQRCODETEXT = 35;

  private static final int LAYOUT_FORMQRCODEURL = 36;

  private static final int LAYOUT_FORMQRCODEWIFI = 37;

  private static final int LAYOUT_FRAGMENTGENERATION = 38;

  private static final int LAYOUT_FRAGMENTRECORD = 39;

  private static final int LAYOUT_FRAGMENTSCAN = 40;

  /**
   * Keyed by R.layout resource id and holding the internal numbers above. The initial capacity of
   * 40 equals the number of entries put in the static block below, one per layout, so the two
   * landscape variants add no keys here.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(40);

  static {
    // Each layout resource gets one entry, whatever folders it exists in, and the folder is told
    // apart later from the view tag. Adding a layout takes a new constant, an entry here, a case
    // in the switch and a tag in LayoutTagMap; without the entry here, getDataBinder returns null
    // for that layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_barcode_detail, LAYOUT_ACTIVITYBARCODEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_barcode_image_view, LAYOUT_ACTIVITYBARCODEIMAGEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_image_scan_crop, LAYOUT_ACTIVITYIMAGESCANCROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.barcode_detail_items_book, LAYOUT_BARCODEDETAILITEMSBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.barcode_detail_items_calendar, LAYOUT_BARCODEDETAILITEMSCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.barcode_detail_items_contact, LAYOUT_BARCODEDETAILITEMSCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.barcode_detail_items_custom_link, LAYOUT_BARCODEDETAILITEMSCUSTOMLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.barcode_detail_items_email, LAYOUT_BARCODEDETAILITEMSEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.barcode_detail_items_location, LAYOUT_BARCODEDETAILITEMSLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.barcode_detail_items_phone, LAYOUT_BARCODEDETAILITEMSPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.barcode_detail_items_product, LAYOUT_BARCODEDETAILITEMSPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.barcode_detail_items_sms, LAYOUT_BARCODEDETAILITEMSSMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.barcode_detail_items_text, LAYOUT_BARCODEDETAILITEMSTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.barcode_detail_items_url, LAYOUT_BARCODEDETAILITEMSURL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.barcode_detail_items_vehicle, LAYOUT_BARCODEDETAILITEMSVEHICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.barcode_detail_items_wifi, LAYOUT_BARCODEDETAILITEMSWIFI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.form_barcode_azttec, LAYOUT_FORMBARCODEAZTTEC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.form_barcode_codabar, LAYOUT_FORMBARCODECODABAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.form_barcode_code128, LAYOUT_FORMBARCODECODE128);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.form_barcode_code39, LAYOUT_FORMBARCODECODE39);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.form_barcode_code93, LAYOUT_FORMBARCODECODE93);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.form_barcode_data_matrix, LAYOUT_FORMBARCODEDATAMATRIX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.form_barcode_ean13, LAYOUT_FORMBARCODEEAN13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.form_barcode_ean8, LAYOUT_FORMBARCODEEAN8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.form_barcode_itf, LAYOUT_FORMBARCODEITF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.form_barcode_pdf417, LAYOUT_FORMBARCODEPDF417);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.form_barcode_upc_a, LAYOUT_FORMBARCODEUPCA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.form_barcode_upc_e, LAYOUT_FORMBARCODEUPCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.form_qrcode_calendar, LAYOUT_FORMQRCODECALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.form_qrcode_contact, LAYOUT_FORMQRCODECONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.form_qrcode_email, LAYOUT_FORMQRCODEEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.form_qrcode_location, LAYOUT_FORMQRCODELOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.form_qrcode_phone, LAYOUT_FORMQRCODEPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.form_qrcode_sms, LAYOUT_FORMQRCODESMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.form_qrcode_text, LAYOUT_FORMQRCODETEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.form_qrcode_url, LAYOUT_FORMQRCODEURL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.form_qrcode_wifi, LAYOUT_FORMQRCODEWIFI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_generation, LAYOUT_FRAGMENTGENERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_record, LAYOUT_FRAGMENTRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scan, LAYOUT_FRAGMENTSCAN);
  }

  /**
   * Lists the other mappers that are consulted along with this one, for layouts and ids this class
   * does not know.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list and a new mapper instance are built on every call, and the capacity of 1 matches
    // the single element added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Takes the root view of an inflated layout and that layout's R.layout id. The result is null
   * when the id is not in INTERNAL_LAYOUT_ID_LOOKUP. For a known id it is a new binding object
   * built on the view, or an exception if the tag is missing or unexpected. Example: a view from
   * the landscape folder of activity_barcode_image_view carries the tag
   * "layout-land/activity_barcode_image_view_0" and arrives with
   * R.layout.activity_barcode_image_view. That id looks up to 2, the second check in that case
   * matches, and BarcodeImageViewBindingLandImpl is returned.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Translates the resource id, a large number assigned by the resource system, into the range 1
    // to 40 so the switch can use the constants above. An unknown id yields 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive values reach the tag check. A view whose layout is unknown is never asked for
    // its tag, and the method falls through to return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A missing tag fails with a plain RuntimeException before any case runs. A wrong tag fails
      // inside its case with IllegalArgumentException instead.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its exact tag strings. Any other non-null tag, for example a
      // different root index or a resource folder not listed, throws IllegalArgumentException with
      // the received tag in the message. The detail-row and barcode-form bindings take their
      // layout's name; the other bindings are named for what their screen or form shows.
      switch(localizedLayoutId) {
        // Each comparison calls equals on the string literal, not on the tag. A tag of any type
        // can therefore be compared, and a tag that is not a String simply fails to match and
        // reaches the throw.
        case  LAYOUT_ACTIVITYBARCODEDETAIL: {
          if ("layout/activity_barcode_detail_0".equals(tag)) {
            return new BarcodeDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringUtils.concatObject("The tag for activity_barcode_detail is invalid. Received: ", tag));
        }
        // This is one of two layouts with two accepted tags. The default folder gives
        // BarcodeImageViewBindingImpl and the layout-land folder gives
        // BarcodeImageViewBindingLandImpl, both for the same layout id. The two strings differ, so
        // the order of the checks does not change the result.
        case  LAYOUT_ACTIVITYBARCODEIMAGEVIEW: {
          if ("layout/activity_barcode_image_view_0".equals(tag)) {
            return new BarcodeImageViewBindingImpl(bindingComponent, view);
          }
          if ("layout-land/activity_barcode_image_view_0".equals(tag)) {
            return new BarcodeImageViewBindingLandImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringUtils.concatObject("The tag for activity_barcode_image_view is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYIMAGESCANCROP: {
          if ("layout/activity_image_scan_crop_0".equals(tag)) {
            return new CropBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringUtils.concatObject("The tag for activity_image_scan_crop is invalid. Received: ", tag));
        }
        case  LAYOUT_BARCODEDETAILITEMSBOOK: {
          if ("layout/barcode_detail_items_book_0".equals(tag)) {
            return new BarcodeDetailItemsBookBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringUtils.concatObject("The tag for barcode_detail_items_book is invalid. Received: ", tag));
        }
        case  LAYOUT_BARCODEDETAILITEMSCALENDAR: {
          if ("layout/barcode_detail_items_calendar_0".equals(tag)) {
            return new BarcodeDetailItemsCalendarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringUtils.concatObject("The tag for barcode_detail_items_calendar is invalid. Received: ", tag));
        }
        case  LAYOUT_BARCODEDETAILITEMSCONTACT: {
          if ("layout/barcode_detail_items_contact_0".equals(tag)) {
            return new BarcodeDetailItemsContactBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringUtils.concatObject("The tag for barcode_detail_items_contact is invalid. Received: ", tag));
        }
        // In this case and in the email and location cases below, the class built is not named
        // after the layout: barcode_detail_items_custom_link builds LinkDetailBindingImpl, email
        // builds EmailDetailBindingImpl and location builds LocationDetailBindingImpl.
        case  LAYOUT_BARCODEDETAILITEMSCUSTOMLINK: {
          if ("layout/barcode_detail_items_custom_link_0".equals(tag)) {
            return new LinkDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringUtils.concatObject("The tag for barcode_detail_items_custom_link is invalid. Received: ", tag));
        }
        case  LAYOUT_BARCODEDETAILITEMSEMAIL: {
          if ("layout/barcode_detail_items_email_0".equals(tag)) {
            return new EmailDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringUtils.concatObject("The tag for barcode_detail_items_email is invalid. Received: ", tag));
        }
        case  LAYOUT_BARCODEDETAILITEMSLOCATION: {
          if ("layout/barcode_detail_items_location_0".equals(tag)) {
            return new LocationDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringUtils.concatObject("The tag for barcode_detail_items_location is invalid. Received: ", tag));
        }
        case  LAYOUT_BARCODEDETAILITEMSPHONE: {
          if ("layout/barcode_detail_items_phone_0".equals(tag)) {
            return new BarcodeDetailItemsPhoneBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringUtils.concatObject("The tag for barcode_detail_items_phone is invalid. Received: ", tag));
        }
        case  LAYOUT_BARCODEDETAILITEMSPRODUCT: {
          if ("layout/barcode_detail_items_product_0".equals(tag)) {
            return new BarcodeDetailItemsProductBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringUtils.concatObject("The tag for barcode_detail_items_product is invalid. Received: ", tag));
        }
        case  LAYOUT_BARCODEDETAILITEMSSMS: {
          if ("layout/barcode_detail_items_sms_0".equals(tag)) {
            return new BarcodeDetailItemsSmsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringUtils.concatObject("The tag for barcode_detail_items_sms is invalid. Received: ", tag));
        }
        case  LAYOUT_BARCODEDETAILITEMSTEXT: {
          if ("layout/barcode_detail_items_text_0".equals(tag)) {
            return new BarcodeDetailItemsTextBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringUtils.concatObject("The tag for barcode_detail_items_text is invalid. Received: ", tag));
        }
        case  LAYOUT_BARCODEDETAILITEMSURL: {
          if ("layout/barcode_detail_items_url_0".equals(tag)) {
            return new BarcodeDetailItemsUrlBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringUtils.concatObject("The tag for barcode_detail_items_url is invalid. Received: ", tag));
        }
        case  LAYOUT_BARCODEDETAILITEMSVEHICLE: {
          if ("layout/barcode_detail_items_vehicle_0".equals(tag)) {
            return new BarcodeDetailItemsVehicleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringUtils.concatObject("The tag for barcode_detail_items_vehicle is invalid. Received: ", tag));
        }
        case  LAYOUT_BARCODEDETAILITEMSWIFI: {
          if ("layout/barcode_detail_items_wifi_0".equals(tag)) {
            return new BarcodeDetailItemsWifiBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringUtils.concatObject("The tag for barcode_detail_items_wifi is invalid. Received: ", tag));
        }
        case  LAYOUT_FORMBARCODEAZTTEC: {
          if ("layout/form_barcode_azttec_0".equals(tag)) {
            return new FormBarcodeAztecBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringUtils.concatObject("The tag for form_barcode_azttec is invalid. Received: ", tag));
        }
        case  LAYOUT_FORMBARCODECODABAR: {
          if ("layout/form_barcode_codabar_0".equals(tag)) {
            return new FormBarcodeCodabarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringUtils.concatObject("The tag for form_barcode_codabar is invalid. Received: ", tag));
        }
        case  LAYOUT_FORMBARCODECODE128: {
          if ("layout/form_barcode_code128_0".equals(tag)) {
            return new FormBarcodeCode128BindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringUtils.concatObject("The tag for form_barcode_code128 is invalid. Received: ", tag));
        }
        case  LAYOUT_FORMBARCODECODE39: {
          if ("layout/form_barcode_code39_0".equals(tag)) {
            return new FormBarcodeCode39BindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringUtils.concatObject("The tag for form_barcode_code39 is invalid. Received: ", tag));
        }
        case  LAYOUT_FORMBARCODECODE93: {
          if ("layout/form_barcode_code93_0".equals(tag)) {
            return new FormBarcodeCode93BindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringUtils.concatObject("The tag for form_barcode_code93 is invalid. Received: ", tag));
        }
        case  LAYOUT_FORMBARCODEDATAMATRIX: {
          if ("layout/form_barcode_data_matrix_0".equals(tag)) {
            return new FormBarcodeDataMatrixBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringUtils.concatObject("The tag for form_barcode_data_matrix is invalid. Received: ", tag));
        }
        case  LAYOUT_FORMBARCODEEAN13: {
          if ("layout/form_barcode_ean13_0".equals(tag)) {
            return new FormBarcodeEan13BindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringUtils.concatObject("The tag for form_barcode_ean13 is invalid. Received: ", tag));
        }
        case  LAYOUT_FORMBARCODEEAN8: {
          if ("layout/form_barcode_ean8_0".equals(tag)) {
            return new FormBarcodeEan8BindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringUtils.concatObject("The tag for form_barcode_ean8 is invalid. Received: ", tag));
        }
        case  LAYOUT_FORMBARCODEITF: {
          if ("layout/form_barcode_itf_0".equals(tag)) {
            return new FormBarcodeItfBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringUtils.concatObject("The tag for form_barcode_itf is invalid. Received: ", tag));
        }
        case  LAYOUT_FORMBARCODEPDF417: {
          if ("layout/form_barcode_pdf417_0".equals(tag)) {
            return new FormBarcodePdf417BindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringUtils.concatObject("The tag for form_barcode_pdf417 is invalid. Received: ", tag));
        }
        case  LAYOUT_FORMBARCODEUPCA: {
          if ("layout/form_barcode_upc_a_0".equals(tag)) {
            return new FormBarcodeUpcABindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringUtils.concatObject("The tag for form_barcode_upc_a is invalid. Received: ", tag));
        }
        case  LAYOUT_FORMBARCODEUPCE: {
          if ("layout/form_barcode_upc_e_0".equals(tag)) {
            return new FormBarcodeUpcEBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringUtils.concatObject("The tag for form_barcode_upc_e is invalid. Received: ", tag));
        }
        // The QR code forms start here. Each has a single accepted tag and builds a class chosen
        // per form, for example form_qrcode_calendar to EventFormBindingImpl and
        // form_qrcode_location to MapFormBinding. Some of these class names end in Impl and some
        // do not, and the name written in each case is the class constructed.
        case  LAYOUT_FORMQRCODECALENDAR: {
          if ("layout/form_qrcode_calendar_0".equals(tag)) {
            return new EventFormBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringUtils.concatObject("The tag for form_qrcode_calendar is invalid. Received: ", tag));
        }
        case  LAYOUT_FORMQRCODECONTACT: {
          if ("layout/form_qrcode_contact_0".equals(tag)) {
            return new ContactFormBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringUtils.concatObject("The tag for form_qrcode_contact is invalid. Received: ", tag));
        }
        case  LAYOUT_FORMQRCODEEMAIL: {
          if ("layout/form_qrcode_email_0".equals(tag)) {
            return new EmailFormBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringUtils.concatObject("The tag for form_qrcode_email is invalid. Received: ", tag));
        }
        case  LAYOUT_FORMQRCODELOCATION: {
          if ("layout/form_qrcode_location_0".equals(tag)) {
            return new MapFormBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringUtils.concatObject("The tag for form_qrcode_location is invalid. Received: ", tag));
        }
        case  LAYOUT_FORMQRCODEPHONE: {
          if ("layout/form_qrcode_phone_0".equals(tag)) {
            return new PhoneFormBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringUtils.concatObject("The tag for form_qrcode_phone is invalid. Received: ", tag));
        }
        case  LAYOUT_FORMQRCODESMS: {
          if ("layout/form_qrcode_sms_0".equals(tag)) {
            return new MessageFormBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringUtils.concatObject("The tag for form_qrcode_sms is invalid. Received: ", tag));
        }
        case  LAYOUT_FORMQRCODETEXT: {
          if ("layout/form_qrcode_text_0".equals(tag)) {
            return new MandatoryInputBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringUtils.concatObject("The tag for form_qrcode_text is invalid. Received: ", tag));
        }
        case  LAYOUT_FORMQRCODEURL: {
          if ("layout/form_qrcode_url_0".equals(tag)) {
            return new UrlInputBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringUtils.concatObject("The tag for form_qrcode_url is invalid. Received: ", tag));
        }
        case  LAYOUT_FORMQRCODEWIFI: {
          if ("layout/form_qrcode_wifi_0".equals(tag)) {
            return new WifiBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringUtils.concatObject("The tag for form_qrcode_wifi is invalid. Received: ", tag));
        }
        // The last three cases cover fragment layouts. fragment_generation builds
        // FormatChooserBinding and fragment_record builds RecordListBinding, each from a single
        // accepted tag.
        case  LAYOUT_FRAGMENTGENERATION: {
          if ("layout/fragment_generation_0".equals(tag)) {
            return new FormatChooserBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringUtils.concatObject("The tag for fragment_generation is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTRECORD: {
          if ("layout/fragment_record_0".equals(tag)) {
            return new RecordListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringUtils.concatObject("The tag for fragment_record is invalid. Received: ", tag));
        }
        // fragment_scan is the second layout with a landscape variant. Here the layout-land tag is
        // checked first; since the strings differ, the reverse order would give the same result. A
        // view tagged "layout/fragment_scan_0" gets ScanLayoutBinding.
        case  LAYOUT_FRAGMENTSCAN: {
          if ("layout-land/fragment_scan_0".equals(tag)) {
            return new ScanLayoutLandBinding(bindingComponent, view);
          }
          if ("layout/fragment_scan_0".equals(tag)) {
            return new ScanLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringUtils.concatObject("The tag for fragment_scan is invalid. Received: ", tag));
        }
      }
    }
    // Reached only when the lookup returned 0, because every internal number from 1 to 40 has a
    // case that either returns or throws.
    return null;
  }

  /**
   * Reverse lookup that finds which layout a tagged view came from. Both landscape tags resolve to
   * the same id as their default folder, so the folder is lost here and is read again from the tag
   * by getDataBinder. Example: "layout-land/fragment_scan_0" returns R.layout.fragment_scan.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map is touched. 0 is also the answer for an unknown tag, so
    // callers test one value for both cases.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTagMap.LAYOUT_IDS_BY_TAG.get(tag);
    // The map holds boxed Integer values, so the null check has to come before unboxing. Unboxing
    // the null returned for a tag not in the map would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Overload for a layout given as several root views. A null or empty array returns null at once,
   * so views[0] is read only when the array has at least one element.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout the first view must carry a tag, otherwise RuntimeException is thrown.
    // When a tag is present, the method still ends at return null, as it does for an unknown
    // layout.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Gives the name of a binding variable id by looking it up in BrIdNames. Ids outside 0 to 7
   * return null, which is what SparseArray.get returns for a missing key.
   */
  @Override
  public String convertBrIdToString(int id) {
    return BrIdNames.BR_NAMES.get(id);
  }

  /**
   * Ids 0 to 7 hold the variable names in alphabetical order, with _all at 0. Ids and names map
   * one to one, and the capacity of 8 matches the eight entries.
   */
  public static class BrIdNames {
    public static final SparseArray<String> BR_NAMES = new SparseArray<String>(8);

    static {
      BR_NAMES.put(0, "_all");
      BR_NAMES.put(1, "activity");
      BR_NAMES.put(2, "detailVm");
      BR_NAMES.put(3, "fragment");
      BR_NAMES.put(4, "imageVm");
      BR_NAMES.put(5, "parsed");
      BR_NAMES.put(6, "recordVm");
      BR_NAMES.put(7, "scanVm");
    }
  }

  public static class LayoutTagMap {
    /**
     * Holds 42 tag strings for 40 layouts. Every layout has a tag in the default layout folder,
     * and activity_barcode_image_view and fragment_scan also each have a layout-land tag. The
     * initial capacity of 42 equals that entry count. Each tag here must match the literal checked
     * in getDataBinder, otherwise a view found by this tag is rejected with
     * IllegalArgumentException when its binding is built.
     */
    public static final HashMap<String, Integer> LAYOUT_IDS_BY_TAG = new HashMap<String, Integer>(42);

    static {
      LAYOUT_IDS_BY_TAG.put("layout/activity_barcode_detail_0", R.layout.activity_barcode_detail);
      LAYOUT_IDS_BY_TAG.put("layout/activity_barcode_image_view_0", R.layout.activity_barcode_image_view);
      // Same value as the line above, because both folders of this layout share one resource id.
      LAYOUT_IDS_BY_TAG.put("layout-land/activity_barcode_image_view_0", R.layout.activity_barcode_image_view);
      LAYOUT_IDS_BY_TAG.put("layout/activity_image_scan_crop_0", R.layout.activity_image_scan_crop);
      LAYOUT_IDS_BY_TAG.put("layout/barcode_detail_items_book_0", R.layout.barcode_detail_items_book);
      LAYOUT_IDS_BY_TAG.put("layout/barcode_detail_items_calendar_0", R.layout.barcode_detail_items_calendar);
      LAYOUT_IDS_BY_TAG.put("layout/barcode_detail_items_contact_0", R.layout.barcode_detail_items_contact);
      LAYOUT_IDS_BY_TAG.put("layout/barcode_detail_items_custom_link_0", R.layout.barcode_detail_items_custom_link);
      LAYOUT_IDS_BY_TAG.put("layout/barcode_detail_items_email_0", R.layout.barcode_detail_items_email);
      LAYOUT_IDS_BY_TAG.put("layout/barcode_detail_items_location_0", R.layout.barcode_detail_items_location);
      LAYOUT_IDS_BY_TAG.put("layout/barcode_detail_items_phone_0", R.layout.barcode_detail_items_phone);
      LAYOUT_IDS_BY_TAG.put("layout/barcode_detail_items_product_0", R.layout.barcode_detail_items_product);
      LAYOUT_IDS_BY_TAG.put("layout/barcode_detail_items_sms_0", R.layout.barcode_detail_items_sms);
      LAYOUT_IDS_BY_TAG.put("layout/barcode_detail_items_text_0", R.layout.barcode_detail_items_text);
      LAYOUT_IDS_BY_TAG.put("layout/barcode_detail_items_url_0", R.layout.barcode_detail_items_url);
      LAYOUT_IDS_BY_TAG.put("layout/barcode_detail_items_vehicle_0", R.layout.barcode_detail_items_vehicle);
      LAYOUT_IDS_BY_TAG.put("layout/barcode_detail_items_wifi_0", R.layout.barcode_detail_items_wifi);
      LAYOUT_IDS_BY_TAG.put("layout/form_barcode_azttec_0", R.layout.form_barcode_azttec);
      LAYOUT_IDS_BY_TAG.put("layout/form_barcode_codabar_0", R.layout.form_barcode_codabar);
      LAYOUT_IDS_BY_TAG.put("layout/form_barcode_code128_0", R.layout.form_barcode_code128);
      LAYOUT_IDS_BY_TAG.put("layout/form_barcode_code39_0", R.layout.form_barcode_code39);
      LAYOUT_IDS_BY_TAG.put("layout/form_barcode_code93_0", R.layout.form_barcode_code93);
      LAYOUT_IDS_BY_TAG.put("layout/form_barcode_data_matrix_0", R.layout.form_barcode_data_matrix);
      LAYOUT_IDS_BY_TAG.put("layout/form_barcode_ean13_0", R.layout.form_barcode_ean13);
      LAYOUT_IDS_BY_TAG.put("layout/form_barcode_ean8_0", R.layout.form_barcode_ean8);
      LAYOUT_IDS_BY_TAG.put("layout/form_barcode_itf_0", R.layout.form_barcode_itf);
      LAYOUT_IDS_BY_TAG.put("layout/form_barcode_pdf417_0", R.layout.form_barcode_pdf417);
      LAYOUT_IDS_BY_TAG.put("layout/form_barcode_upc_a_0", R.layout.form_barcode_upc_a);
      LAYOUT_IDS_BY_TAG.put("layout/form_barcode_upc_e_0", R.layout.form_barcode_upc_e);
      LAYOUT_IDS_BY_TAG.put("layout/form_qrcode_calendar_0", R.layout.form_qrcode_calendar);
      LAYOUT_IDS_BY_TAG.put("layout/form_qrcode_contact_0", R.layout.form_qrcode_contact);
      LAYOUT_IDS_BY_TAG.put("layout/form_qrcode_email_0", R.layout.form_qrcode_email);
      LAYOUT_IDS_BY_TAG.put("layout/form_qrcode_location_0", R.layout.form_qrcode_location);
      LAYOUT_IDS_BY_TAG.put("layout/form_qrcode_phone_0", R.layout.form_qrcode_phone);
      LAYOUT_IDS_BY_TAG.put("layout/form_qrcode_sms_0", R.layout.form_qrcode_sms);
      LAYOUT_IDS_BY_TAG.put("layout/form_qrcode_text_0", R.layout.form_qrcode_text);
      LAYOUT_IDS_BY_TAG.put("layout/form_qrcode_url_0", R.layout.form_qrcode_url);
      LAYOUT_IDS_BY_TAG.put("layout/form_qrcode_wifi_0", R.layout.form_qrcode_wifi);
      LAYOUT_IDS_BY_TAG.put("layout/fragment_generation_0", R.layout.fragment_generation);
      LAYOUT_IDS_BY_TAG.put("layout/fragment_record_0", R.layout.fragment_record);
      // Like the image view above, fragment_scan has two tags here that map to one id. The order
      // of these two puts does not matter, since the keys differ.
      LAYOUT_IDS_BY_TAG.put("layout-land/fragment_scan_0", R.layout.fragment_scan);
      LAYOUT_IDS_BY_TAG.put("layout/fragment_scan_0", R.layout.fragment_scan);
    }
  }
}
