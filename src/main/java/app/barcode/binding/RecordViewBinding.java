/*
 * Holds the views of the fragment_record layout for data binding: a RecyclerView, an empty-list
 * TextView, a Toolbar and a ViewStubProxy for a toolbar stub, along with the RecordViewModel they
 * show. The static inflate asks DataBindingUtil to build the binding, and DataBindingUtil returns
 * the generated subclass that implements setViewModel.
 */
package app.barcode.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.gmail.ecogeo.qrcode.R;
import com.gmail.ecogeo.qrcode.viewmodel.RecordViewModel;

/**
 * Binding base for the record list screen. The child views are fixed at construction, while
 * mViewModel is set later through setViewModel.
 */
public abstract class RecordViewBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  // Variables
  public final TextView emptyListText;

  public final RecyclerView recyclerView;

  public final Toolbar toolbar;

  public final ViewStubProxy toolbarStub;

  public RecordViewModel mViewModel;

  static {
    DEFAULT_VALUE = 0;
  }

  /**
   * The binding component, root view and local field count are handed to ViewDataBinding, which
   * uses the count to track observed fields.
   */
  public RecordViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
                           FrameLayout layoutToolbarSummary, RecyclerView recyclerView,
                           ViewStubProxy toolbarStubProxy, Toolbar toolbarSummary,
                           TextView emptyListText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.toolbarStub = toolbarStubProxy;
    this.toolbar = toolbarSummary;
    this.emptyListText = emptyListText;
  }

  public abstract void setViewModel(RecordViewModel viewModel);

  /**
   * Returns whatever mViewModel holds, which is null until something assigns it.
   */
  public RecordViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * attachToRoot follows the LayoutInflater rule: when true, the inflated layout is added to root.
   */
  public static RecordViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_record, root, attachToRoot);
  }
}
