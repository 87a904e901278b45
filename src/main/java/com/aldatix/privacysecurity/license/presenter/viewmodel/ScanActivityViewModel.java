/*
 * Ties scanning to the screen lifecycle: every onResume starts a scan through the use case's
 * getItems, and cancelScan stops it through cancel. The start, stop and pause hooks do nothing.
 */
package com.aldatix.privacysecurity.license.presenter.viewmodel;

import com.aldatix.privacysecurity.license.domain.usecase.ScanItemUseCase;

public class ScanActivityViewModel extends BaseViewModel {
    ScanItemUseCase scanItemUseCase;

    public ScanActivityViewModel(ScanItemUseCase scanItemUseCase) {
        this.scanItemUseCase = scanItemUseCase;
    }

    public void scan() {
        scanItemUseCase.getItems();
    }

    public void cancelScan(){scanItemUseCase.cancel();}

    @Override
    public void onResume() {
        scan();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPause() {

    }
}
