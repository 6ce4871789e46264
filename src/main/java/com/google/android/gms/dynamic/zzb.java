/*
 * Exposes a platform Fragment through the zzc.zza type by forwarding each query and setter
 * straight to the fragment. Related fragments, such as the target and parent, are wrapped again
 * with V1. The activity, view and resources are passed out wrapped by zze.V1. Views passed in are
 * unwrapped with zze.n2 before use.
 */
package com.google.android.gms.dynamic;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

@SuppressLint("NewApi")
public final class zzb extends zzc.zza {
    /**
     * Never null, because V1 calls the constructor only with a non-null fragment.
     */
    private Fragment a;

    private zzb(Fragment fragment) {
        this.a = fragment;
    }

    /**
     * Returns null instead of a wrapper when the fragment is null, so X3 and u2 yield null when
     * there is no target or parent fragment.
     */
    public static zzb V1(Fragment fragment) {
        return fragment != null ? new zzb(fragment) : null;
    }

    @Override
    public com.google.android.gms.dynamic.zzd I2() {
        return zze.V1(this.a.getActivity());
    }

    @Override
    public Bundle B() {
        return this.a.getArguments();
    }

    @Override
    public int getId() {
        return this.a.getId();
    }

    @Override
    public boolean H2() {
        return this.a.getRetainInstance();
    }

    /**
     * Each call creates a new wrapper, so two results for the same target are different objects.
     */
    @Override
    public zzc X3() {
        return V1(this.a.getTargetFragment());
    }

    @Override
    public int A1() {
        return this.a.getTargetRequestCode();
    }

    @Override
    public boolean O() {
        return this.a.getUserVisibleHint();
    }

    @Override
    public zzd getView() {
        return zze.V1(this.a.getView());
    }

    @Override
    public boolean b1() {
        return this.a.isAdded();
    }

    @Override
    public boolean z2() {
        return this.a.isDetached();
    }

    @Override
    public boolean G() {
        return this.a.isHidden();
    }

    @Override
    public boolean j3() {
        return this.a.isInLayout();
    }

    @Override
    public boolean v3() {
        return this.a.isRemoving();
    }

    @Override
    public boolean x3() {
        return this.a.isResumed();
    }

    @Override
    public boolean isVisible() {
        return this.a.isVisible();
    }

    @Override
    public void l4(zzd view) {
        // The unwrapped object is cast to View, so anything else throws ClassCastException, as in
        // W3.
        this.a.registerForContextMenu((View) zze.n2(view));
    }

    @Override
    public void j2(boolean hasMenu) {
        this.a.setHasOptionsMenu(hasMenu);
    }

    @Override
    public void W(boolean menuVisible) {
        this.a.setMenuVisibility(menuVisible);
    }

    @Override
    public void X1(boolean retain) {
        this.a.setRetainInstance(retain);
    }

    @Override
    public void Q(boolean isVisibleToUser) {
        this.a.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void s2(Intent intent) {
        this.a.startActivity(intent);
    }

    @Override
    public void X0(Intent intent, int requestCode) {
        this.a.startActivityForResult(intent, requestCode);
    }

    @Override
    public void W3(zzd view) {
        this.a.unregisterForContextMenu((View) zze.n2(view));
    }

    @Override
    public zzc u2() {
        return V1(this.a.getParentFragment());
    }

    @Override
    public com.google.android.gms.dynamic.zzd o4() {
        return zze.V1(this.a.getResources());
    }

    @Override
    public String d() {
        return this.a.getTag();
    }
}
