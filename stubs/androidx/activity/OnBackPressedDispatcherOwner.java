// Stand-in for androidx.activity's OnBackPressedDispatcherOwner: a component that owns a back dispatcher.
package androidx.activity;

public interface OnBackPressedDispatcherOwner {
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
