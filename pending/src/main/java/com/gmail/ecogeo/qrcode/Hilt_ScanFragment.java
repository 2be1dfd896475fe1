package com.gmail.ecogeo.qrcode;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import d.n.c.q;
import d.q.r0;

import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;

import app.ui.ScanFragmentInjector;

import h.a.b.b;

public abstract class Hilt_ScanFragment extends q implements b {
    public ContextWrapper componentContext;
    public volatile h.a.a.c.c.f_2 componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override // h.a.b.b
    public final Object e() {
        // Double-checked creation. The volatile read avoids locking after first use. The second
        // check inside the lock keeps concurrent callers from building two f_2 instances.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new h.a.a.c.c.f_2(this);
                }
            }
        }
        return this.componentManager.e();
    }

    public final void ensureContext() {
        // Built once; this wrapper is reused even if super.n() later returns another context.
        if (this.componentContext == null) {
            this.componentContext = new ViewComponentManager$FragmentContextWrapper(super.n(), this);
        }
    }

    public void inject() {
        // The flag is set first, so the injection runs once even though both J and K call this.
        if (!this.injected) {
            this.injected = true;
            ((ScanFragmentInjector) e()).inject((ScanFragment) this);
        }
    }

    @Override // d.n.c.q
    public void J(Activity activity) {
        boolean sameActivity = true;
        this.I = true;
        ContextWrapper contextWrapper = this.componentContext;
        // sameActivity turns false only if a wrapper exists and f_2.b of it is a different
        // activity.
        if (contextWrapper != null && h.a.a.c.c.f_2.b(contextWrapper) != activity) {
            sameActivity = false;
        }
        g.c.c.y.a.g_2.s(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        inject();
    }

    @Override // d.n.c.q
    public void K(Context context) {
        super.K(context);
        ensureContext();
        inject();
    }

    @Override // d.n.c.q
    public LayoutInflater U(Bundle bundle) {
        return LayoutInflater.from(new ViewComponentManager$FragmentContextWrapper(u(), this));
    }

    @Override // d.n.c.q
    public Context n() {
        // With no base context and no wrapper yet, return null rather than wrap a null base.
        if (super.n() == null && this.componentContext == null) {
            return null;
        }
        ensureContext();
        return this.componentContext;
    }

    @Override // d.n.c.q
    public r0.b o() {
        return g.c.c.y.a.g_2.f0(this, super.o());
    }
}
