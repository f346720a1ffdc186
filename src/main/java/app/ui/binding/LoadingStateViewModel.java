/*
 * A view model exposing three observable booleans (progress, data and empty) that layouts can bind
 * to for loading, content and empty-state visibility. showLoading, showData and showEmpty set all
 * three together. Each state carries exactly one distinct flag, so exactly one boolean is true
 * after any of those calls. Before the first call, progress and empty both start true and data
 * starts false.
 */
package app.ui.binding;

import minezo.binding.observables.BooleanObservable;

import app.viewmodel.BaseViewModel;

public class LoadingStateViewModel extends BaseViewModel {

    public static final int FLAG_LOADING = 2;
    public static final int FLAG_DATA = 4;
    public static final int FLAG_EMPTY = 8;

    public BooleanObservable progress;
    public BooleanObservable data;
    public BooleanObservable empty;

    public LoadingStateViewModel() {
        progress = new BooleanObservable(true);
        data = new BooleanObservable(false);
        empty = new BooleanObservable(true);
    }

    @Override
    public void init() {

    }

    public enum ViewState {
        LOADING(FLAG_LOADING),
        DATA(FLAG_DATA),
        EMPTY(FLAG_EMPTY);

        public int flags;

        ViewState(int flags) {
            this.flags = flags;
        }

        /**
         * True only when every bit of flag is set in flags. For example, DATA (4) has FLAG_DATA
         * because 4 & 4 == 4, but not FLAG_LOADING because 4 & 2 == 0.
         */
        public boolean has(int flag) {
            return (flags & flag) == flag;
        }
    }

    private void applyState(ViewState state) {
        progress.set(state.has(FLAG_LOADING));
        data.set(state.has(FLAG_DATA));
        empty.set(state.has(FLAG_EMPTY));
    }

    public void showData() {
        applyState(ViewState.DATA);
    }

    public void showEmpty() {
        applyState(ViewState.EMPTY);
    }

    public void showLoading() {
        applyState(ViewState.LOADING);
    }
}
