/*
 * Binds the record list screen's toolbar to its view model. It observes the count LiveData, sets
 * the toolbar title from the record_total_count string, and forwards rebinds to the
 * multi-selection toolbar stub once that stub is inflated. As in the detail binding, setters and
 * LiveData changes only set bits in mDirtyFlags. executeBindings reads and clears those bits under
 * the lock before touching any view.
 */
package app.barcode.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.gmail.ecogeo.qrcode.R;
import com.gmail.ecogeo.qrcode.viewmodel.RecordViewModel;

public class RecordListBinding extends RecordViewBinding {
  /**
   * Slots 2 to 5 hold views found by id. Slot 0 is the root and slot 1 is the toolbar, which
   * carries the bound title.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.recycler_view, 2);
      sViewsWithIds.put(R.id.layout_toolbar_summary, 3);
      sViewsWithIds.put(R.id.stub_toolbar_multi_selection, 4);
      sViewsWithIds.put(R.id.txt_empty_list, 5);
  }
  // views
  public final ConstraintLayout rootLayout;

  /**
   * Bits: 0x1 count changed, 0x2 view model set, 0x4 full invalidation. Any of them, checked with
   * mask 0x7, refreshes the title.
   */
  public long mDirtyFlags = -1L;

  public RecordListBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  // The views are mapped before the superclass constructor runs.
  private RecordListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // There is one LiveData slot, the count. The ViewStub is wrapped in a ViewStubProxy so the
    // multi-selection toolbar, inflated later, can get its own binding.
    super(bindingComponent, root, 1
        , (FrameLayout) bindings[3]
        , (RecyclerView) bindings[2]
        , new ViewStubProxy((ViewStub) bindings[4])
        , (Toolbar) bindings[1]
        , (TextView) bindings[5]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Gives the stub proxy this binding as its container. executeBindings later asks the proxy for
    // the stub's binding.
    this.toolbarStub.setContainingBinding(this);

    this.toolbar.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 4L;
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
    // Variable id 6 is the view model. Any other id is rejected with false.
    if (6 == variableId) {
      setViewModel((RecordViewModel) variable);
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
        // viewModel.count changed
        if (fieldId == 0) {
          synchronized(this) {
              mDirtyFlags |= 0x1L;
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    LiveData<Integer> viewModelCount = null;
    String toolbarTitleJavaLangStringResourcesGetStringRecordTotalCountViewModelCountGetValue = null;
    RecordViewModel viewModel = mViewModel;
    Integer viewModelCountGetValue = null;

    if ((dirtyFlags & 0x7L) != 0) {



        if (viewModel != null) {
          // read viewModel.count
          viewModelCount = viewModel.count;
        }
        updateLiveDataRegistration(0, viewModelCount);


        if (viewModelCount != null) {
          // read viewModel.count.getValue()
          viewModelCountGetValue = viewModelCount.getValue();
        }

        // read @string/record_total_count
        toolbarTitleJavaLangStringResourcesGetStringRecordTotalCountViewModelCountGetValue = this.toolbar.getResources().getString(R.string.record_total_count, viewModelCountGetValue);
    }
    if ((dirtyFlags & 0x7L) != 0) {
      this.toolbar.setTitle(toolbarTitleJavaLangStringResourcesGetStringRecordTotalCountViewModelCountGetValue);
    }
    // The stub's binding is null until the multi-selection toolbar is inflated. Once it exists,
    // its pending bindings run in the same pass as this one.
    ViewDataBinding toolbarStubBinding = toolbarStub.getBinding();
    if (toolbarStubBinding != null) {
        toolbarStubBinding.executePendingBindings();
    }
  }

  @Override
  public void setViewModel(RecordViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
        // 0x2 falls within mask 0x7, so a new view model re-registers the count observer and
        // recomputes the title on the next pass.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }
}
