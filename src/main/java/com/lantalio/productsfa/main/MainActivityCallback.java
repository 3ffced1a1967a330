/*
 * Runs MainActivity's finish, refresh and pending-state reset steps, in that order, when a sync
 * completes.
 */
package com.lantalio.productsfa.main;

import unnamed.SyncResultCallback;

class MainActivityCallback implements SyncResultCallback<Boolean>
{
    final MainActivity activity;

    MainActivityCallback(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onComplete()
    {
        MainActivity.finishPendingTask(activity);
        MainActivity.refreshScreen(activity);
        MainActivity.setPendingState(activity, 0);
    }

    @Override
    public Boolean convert(Boolean result)
    {
        return result;
    }
}
