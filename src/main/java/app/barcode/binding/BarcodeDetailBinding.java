/*
 * Binds the barcode detail screen to its view model. It observes five LiveData fields (product
 * info, country name, suggested price, stored barcode and note), copies their current values into
 * the text views, and wires two click actions back to the activity. Setters, LiveData changes and
 * invalidateAll only set bits in mDirtyFlags and ask for a rebind. executeBindings later takes and
 * clears those bits under the lock and updates just the views whose bits are set.
 */
package app.barcode.binding;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.gmail.ecogeo.qrcode.BarcodeDetailActivity;
import com.gmail.ecogeo.qrcode.BarcodeImageViewActivity;
import com.gmail.ecogeo.qrcode.R;
import com.gmail.ecogeo.qrcode.viewmodel.BarcodeDetailViewModel;

import app.barcode.dao.Barcode;
import app.settings.AppUtils;

public class BarcodeDetailBinding extends AbstractBarcodeDetailBinding implements ClickForwarder.ClickCallback {
  /**
   * Maps the layout ids of views that carry no binding expression to their slots in the array that
   * mapBindings fills. Here the scroll view lands in slot 8 and the item container in slot 9.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.layout_content, 8);
      sViewsWithIds.put(R.id.container_items, 9);
  }
  // views
  public final ConstraintLayout rootLayout;
  /**
   * Created once in the constructor and reused across rebinds. Each forwarder carries a source id,
   * 2 for copy and 1 for the image screen, and onItemClick switches on that id.
   */
  public final View.OnClickListener mActivityCopyToClipboardAndroidViewViewOnClickListener;
  public final View.OnClickListener mActivityOpenBarcodeImageAndroidViewViewOnClickListener;

  /**
   * Bit layout: 0x1 productInfo, 0x2 countryName, 0x4 suggestedPrice, 0x8 barcode, 0x10 note, 0x20
   * viewModel set, 0x40 activity set, 0x80 full invalidation. All reads and writes happen under a
   * lock on this, so a bit set during a rebind is not lost between the read and the clear.
   */
  public long mDirtyFlags = -1L;

  public BarcodeDetailBinding(DataBindingComponent bindingComponent, View root) {
    // Ten slots: slot 0 is the root, slots 1 to 7 are the bound text views, and slots 8 and 9 come
    // from sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
  }

  // The views are mapped before the superclass constructor runs.
  private BarcodeDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 5 is the number of observed LiveData slots, ids 0 to 4, matching the cases in
    // onFieldChange.
    super(bindingComponent, root, 5
        , (FrameLayout) bindings[9]
        , (ScrollView) bindings[8]
        , (TextView) bindings[1]
        , (TextView) bindings[7]
        , (TextView) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[6]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clears the tags used to locate these views while mapping. The root is then tagged with this
    // binding under R.id.dataBinding so the binding can be looked up from the view.
    this.rootLayout.setTag(null);
    this.barcodeDisplayText.setTag(null);
    this.copyContent.setTag(null);
    this.createdAt.setTag(null);
    this.memo.setTag(null);
    this.productCountry.setTag(null);
    this.productPrice.setTag(null);
    this.viewBarcodeImage.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // listeners
    mActivityCopyToClipboardAndroidViewViewOnClickListener = new ClickForwarder(this, 2);
    mActivityOpenBarcodeImageAndroidViewViewOnClickListener = new ClickForwarder(this, 1);
    // Sets the 0x80 bit, so the first executeBindings writes every view and attaches the click
    // listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs. Every branch mask in executeBindings (0xa1, 0xa2, 0x80 and so
        // on) includes 128, so all views refresh on the next pass.
        mDirtyFlags = 128L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Id 2 is the view model and id 1 is the activity. Any other id returns false, which tells the
    // caller the variable does not belong to this layout.
    if (2 == variableId) {
      setViewModel((BarcodeDetailViewModel) variable);
    }
    else if (1 == variableId) {
      setActivity((BarcodeDetailActivity) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // viewModel.productInfo changed
        if (fieldId == 0) {
          synchronized(this) {
              mDirtyFlags |= 0x1L;
          }
          return true;
        }
        return false;
      case 1 :
        // viewModel.countryName changed
        if (fieldId == 0) {
          synchronized(this) {
              mDirtyFlags |= 0x2L;
          }
          return true;
        }
        return false;
      case 2 :
        // viewModel.suggestedPrice changed
        if (fieldId == 0) {
          synchronized(this) {
              mDirtyFlags |= 0x4L;
          }
          return true;
        }
        return false;
      case 3 :
        // viewModel.barcode changed
        if (fieldId == 0) {
          synchronized(this) {
              mDirtyFlags |= 0x8L;
          }
          return true;
        }
        return false;
      case 4 :
        // viewModel.note changed
        if (fieldId == 0) {
          synchronized(this) {
              mDirtyFlags |= 0x10L;
          }
          return true;
        }
        return false;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshots and clears the flags under the lock. Changes that arrive during this pass set
      // fresh bits for the next pass instead of being dropped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    BarcodeDetailViewModel viewModel = mViewModel;
    String viewModelNoteGetValue = null;
    String viewModelProductInfoGetValueBarcodeDisplayText = null;
    String viewModelCountryNameGetValue = null;
    boolean viewModelCountryNameJavaLangObjectNullViewVISIBLEViewGONE = false;
    String viewModelSuggestedPriceGetValue = null;
    boolean viewModelSuggestedPriceJavaLangObjectNullViewVISIBLEViewGONE = false;
    long viewModelBarcodeGetValueCreatedAt = 0;
    boolean viewModelNoteJavaLangObjectNullViewVISIBLEViewGONE = false;

    // 0xbf covers every bit except 0x40. Changing only the activity reads nothing here, because
    // the click handlers fetch mActivity at click time.
    if ((dirtyFlags & 0xbfL) != 0) {


        // 0xa1 is invalidation 0x80 plus new view model 0x20 plus productInfo 0x1. For example, a
        // productInfo emission alone gives dirtyFlags 0x1, and 0x1 & 0xa1 != 0, so only this block
        // and the display-text write run.
        if ((dirtyFlags & 0xa1L) != 0) {
                LiveData<com.google.zxing.client.result.ParsedResult> viewModelProductInfo = null;
                com.google.zxing.client.result.ParsedResult viewModelProductInfoGetValue = null;

                if (viewModel != null) {
                  // read viewModel.productInfo
                  viewModelProductInfo = viewModel.productInfo;
                }
                // Re-registers slot 0 on every pass, even with null. After a view-model swap, the
                // observer therefore follows the new LiveData and not the old one.
                updateLiveDataRegistration(0, viewModelProductInfo);


                if (viewModelProductInfo != null) {
                  // read viewModel.productInfo.getValue()
                  viewModelProductInfoGetValue = viewModelProductInfo.getValue();
                }


                if (viewModelProductInfoGetValue != null) {
                  viewModelProductInfoGetValueBarcodeDisplayText = viewModelProductInfoGetValue.getDisplayResult();
                }
        }
        if ((dirtyFlags & 0xa2L) != 0) {
                LiveData<String> viewModelCountryName = null;

                if (viewModel != null) {
                  // read viewModel.countryName
                  viewModelCountryName = viewModel.countryName;
                }
                updateLiveDataRegistration(1, viewModelCountryName);


                if (viewModelCountryName != null) {
                  // read viewModel.countryName.getValue()
                  viewModelCountryNameGetValue = viewModelCountryName.getValue();
                }


                // read !(viewModel.countryName.getValue() == null)
                viewModelCountryNameJavaLangObjectNullViewVISIBLEViewGONE = viewModelCountryNameGetValue != null;
        }
        if ((dirtyFlags & 0xa4L) != 0) {
                LiveData<String> viewModelSuggestedPrice = null;

                if (viewModel != null) {
                  // read viewModel.suggestedPrice
                  viewModelSuggestedPrice = viewModel.suggestedPrice;
                }
                updateLiveDataRegistration(2, viewModelSuggestedPrice);


                if (viewModelSuggestedPrice != null) {
                  // read viewModel.suggestedPrice.getValue()
                  viewModelSuggestedPriceGetValue = viewModelSuggestedPrice.getValue();
                }


                // read !(viewModel.suggestedPrice.getValue() == null)
                viewModelSuggestedPriceJavaLangObjectNullViewVISIBLEViewGONE = viewModelSuggestedPriceGetValue != null;
        }
        // When the barcode or its value is null, createdAt stays 0 and is still passed to
        // AppUtils.setDateText.
        if ((dirtyFlags & 0xa8L) != 0) {
                LiveData<Barcode> viewModelBarcode = null;
                Barcode viewModelBarcodeGetValue = null;

                if (viewModel != null) {
                  // read viewModel.barcode
                  viewModelBarcode = viewModel.barcode;
                }
                updateLiveDataRegistration(3, viewModelBarcode);


                if (viewModelBarcode != null) {
                  // read viewModel.barcode.getValue()
                  viewModelBarcodeGetValue = viewModelBarcode.getValue();
                }


                if (viewModelBarcodeGetValue != null) {
                  // read viewModel.barcode.getValue().createdAt
                  viewModelBarcodeGetValueCreatedAt = viewModelBarcodeGetValue.createdAt;
                }
        }
        if ((dirtyFlags & 0xb0L) != 0) {
                LiveData<String> viewModelNote = null;

                if (viewModel != null) {
                  // read viewModel.note
                  viewModelNote = viewModel.note;
                }
                updateLiveDataRegistration(4, viewModelNote);


                if (viewModelNote != null) {
                  // read viewModel.note.getValue()
                  viewModelNoteGetValue = viewModelNote.getValue();
                }


                // read !(viewModel.note.getValue() == null)
                viewModelNoteJavaLangObjectNullViewVISIBLEViewGONE = viewModelNoteGetValue != null;
            // Records a non-null note as local bit 0x200 and a null note as 0x100, both above the
            // eight stored bits. These bits live only in this pass's copy and are read just below.
            if((dirtyFlags & 0xb0L) != 0) {
                if(viewModelNoteJavaLangObjectNullViewVISIBLEViewGONE) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }
    }
    // the memo is only shown when the note is not empty
    boolean viewModelNoteNotEmpty = (dirtyFlags & 0x200L) != 0
        && (viewModelNoteGetValue != null ? viewModelNoteGetValue.length() : 0) > 0;
    // The memo is visible only when all three hold: the note group was dirty, the value was
    // non-null, and its length is above zero. For example, a note of "" gives 0x200 but length 0,
    // so the empty text is still set while the memo is hidden.
    if ((dirtyFlags & 0xb0L) == 0 || !viewModelNoteJavaLangObjectNullViewVISIBLEViewGONE) {
        viewModelNoteNotEmpty = false;
    }

    if ((dirtyFlags & 0xa1L) != 0) {
        TextViewBindingAdapter.setText(this.barcodeDisplayText, viewModelProductInfoGetValueBarcodeDisplayText);
    }
    // Listeners are attached only on full invalidation. They are final and read the variables at
    // click time, so they need no update when the activity or view model changes.
    if ((dirtyFlags & 0x80L) != 0) {
        this.copyContent.setOnClickListener(mActivityCopyToClipboardAndroidViewViewOnClickListener);
        this.viewBarcodeImage.setOnClickListener(mActivityOpenBarcodeImageAndroidViewViewOnClickListener);
    }
    if ((dirtyFlags & 0xa8L) != 0) {
        AppUtils.setDateText(this.createdAt, viewModelBarcodeGetValueCreatedAt);
    }
    if ((dirtyFlags & 0xb0L) != 0) {
        TextViewBindingAdapter.setText(this.memo, viewModelNoteGetValue);
        this.memo.setVisibility(AppUtils.toVisibility(viewModelNoteNotEmpty));
    }
    if ((dirtyFlags & 0xa2L) != 0) {
        TextViewBindingAdapter.setText(this.productCountry, viewModelCountryNameGetValue);
        this.productCountry.setVisibility(AppUtils.toVisibility(viewModelCountryNameJavaLangObjectNullViewVISIBLEViewGONE));
    }
    if ((dirtyFlags & 0xa4L) != 0) {
        TextViewBindingAdapter.setText(this.productPrice, viewModelSuggestedPriceGetValue);
        this.productPrice.setVisibility(AppUtils.toVisibility(viewModelSuggestedPriceJavaLangObjectNullViewVISIBLEViewGONE));
    }
  }

  @Override
  public final void onItemClick(int sourceId, View callbackArg_0) {
    // Source 1 opens the barcode image screen, source 2 copies the product text, and other ids do
    // nothing. Each path re-reads mViewModel and mActivity when clicked and returns without action
    // if either is null.
    if (sourceId != 1) {
      if (sourceId == 2) {
        // copy the display text of the product info
        BarcodeDetailViewModel viewModel = mViewModel;
        BarcodeDetailActivity activity = mActivity;
        if (activity != null && viewModel != null) {
          LiveData<com.google.zxing.client.result.ParsedResult> viewModelProductInfo = viewModel.productInfo;
          if (viewModelProductInfo != null) {
            com.google.zxing.client.result.ParsedResult viewModelProductInfoGetValue = viewModelProductInfo.getValue();
            if (viewModelProductInfoGetValue != null) {
              // Copies the same display text that executeBindings writes into barcodeDisplayText.
              activity.copyToClipboard(viewModelProductInfoGetValue.getDisplayResult());
            }
          }
        }
      }
    } else {
      // open the barcode image screen
      BarcodeDetailViewModel viewModel = mViewModel;
      Activity activity = mActivity;
      if (activity != null && viewModel != null) {
        LiveData<Barcode> viewModelBarcode = viewModel.barcode;
        if (viewModelBarcode != null) {
          // Only the LiveData itself is checked for null. Its current value, which can be null,
          // goes into the intent under key_extra_barcode for BarcodeImageViewActivity.
          Barcode barcode = viewModelBarcode.getValue();
          Intent intent = new Intent(activity, BarcodeImageViewActivity.class);
          intent.putExtra("key_extra_barcode", barcode);
          activity.startActivity(intent);
        }
      }
    }
  }

  @Override
  public void setViewModel(BarcodeDetailViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
        // Each LiveData mask includes 0x20, so on the next pass all five branches re-read and
        // re-register against the new view model.
        mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public void setActivity(BarcodeDetailActivity activity) {
    this.mActivity = activity;
    synchronized(this) {
        // 0x40 appears in no executeBindings mask, so this only records the change. Clicks read
        // the new activity directly.
        mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }
}
