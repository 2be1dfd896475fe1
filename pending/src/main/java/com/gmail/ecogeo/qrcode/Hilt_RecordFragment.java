package com.gmail.ecogeo.qrcode;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import d.n.c.q;
import d.q.r0;

import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;

import app.ui.RecordFragmentInjector;

import h.a.b.b;

public abstract class Hilt_RecordFragment extends q implements b {
    public ContextWrapper componentContext;
    public volatile h.a.a.c.c.f_2 componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override // h.a.b.b
    public final Object e() {
        // Double-checked creation. The volatile field makes the unlocked read safe once it is set.
        // The locked re-check stops two threads from both building an f_2.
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
        // Built once; the first wrapper is kept even if super.n() later changes.
        if (this.componentContext == null) {
            this.componentContext = new ViewComponentManager$FragmentContextWrapper(super.n(), this);
        }
    }

    public void inject() {
        // The flag is set before injecting, so repeated attach calls through J and K inject only
        // once.
        if (!this.injected) {
            this.injected = true;
            ((RecordFragmentInjector) e()).inject((RecordFragment) this);
        }
    }

    @Override // d.n.c.q
    public void J(Activity activity) {
        boolean sameActivity = true;
        this.I = true;
        ContextWrapper contextWrapper = this.componentContext;
        // sameActivity is false only when an existing wrapper's f_2.b differs from this activity.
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
        // Return null when there is no base context and no wrapper, instead of wrapping null.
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
