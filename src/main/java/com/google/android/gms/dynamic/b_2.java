/*
 * Lets lifecycle calls arrive before a delegate of type T exists. Calls that need the delegate are
 * wrapped as tasks: if the delegate is present they run at once, otherwise they are queued,
 * saved-state bundles are merged, and q is asked to supply the delegate through the listener d.
 * When the delegate arrives, the queue is replayed in order and then cleared. Teardown calls made
 * while nothing is loaded only trim queued tasks. Until a delegate exists, b shows an error
 * placeholder built by s.
 */
package com.google.android.gms.dynamic;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.d_2;
import com.google.android.gms.common.k_2;

import java.util.Iterator;
import java.util.LinkedList;

public abstract class b_2<T extends a_2> {
    /**
     * Null until the listener d receives the delegate; every forwarding method checks it before
     * calling through.
     */
    private T a;
    /**
     * On delivery it stores the delegate, replays the queued tasks oldest first, then empties the
     * queue and drops the merged bundle, since the delegate has now received that state.
     */
    private final c_2<T> d;
    /**
     * Tasks waiting for the delegate, oldest first; with lifecycle calls made in the usual order
     * their states rise toward the end, which is what t relies on when trimming from the tail.
     */
    private LinkedList<h_2> c;
    /**
     * Merge of every saved-state bundle passed to o before the delegate exists; i hands it back so
     * saved state is not lost while waiting.
     */
    private Bundle b;

    /**
     * A deferred lifecycle step; getState ranks it as 0 for e, 1 for a, 2 for b, 4 for j and 5 for
     * h.
     */
    private interface h_2 {
        void a(a_2 lifecycleDelegate);

        int getState();
    }

    /**
     * Called every time a task is queued, so it may run more than once before delivery; the
     * delegate may be reported through the listener immediately, inside this call.
     */
    protected abstract void q(c_2<T> onDelegateCreatedListener);

    public b_2() {
        this.d = new c_2<T>() {
            @Override
            public void a(T delegate) {
                b_2.this.a = delegate;
                Iterator it = b_2.this.c.iterator();
                while (it.hasNext()) {
                    ((h_2) it.next()).a(b_2.this.a);
                }
                b_2.this.c.clear();
                b_2.this.b = null;
            }
        };
    }

    // Runs the task at once when the delegate exists, otherwise queues it and asks for the delegate.
    private void o(Bundle savedInstanceState, h_2 lifecycleTask) {
        if (this.a != null) {
            lifecycleTask.a(this.a);
            return;
        }
        if (this.c == null) {
            this.c = new LinkedList<>();
        }
        this.c.add(lifecycleTask);
        // The first bundle is cloned so later putAll merges leave the caller's bundle unchanged;
        // later bundles overwrite keys of the same name.
        if (savedInstanceState != null) {
            if (this.b == null) {
                this.b = (Bundle) savedInstanceState.clone();
            } else {
                this.b.putAll(savedInstanceState);
            }
        }
        q(this.d);
    }

    /**
     * Builds a vertical LinearLayout (orientation 1) with wrap-content (-2) params, holding a
     * message for the code from d_2.f. A button is added only when a label exists for that code,
     * and it starts the intent that d_2.q returns for the same code.
     */
    public static void s(FrameLayout parent) {
        Context context = parent.getContext();
        int errorCode = d_2.f(context);
        String messageText = com.google.android.gms.common.internal.k_2.a(context, errorCode, k_2.l(context));
        String buttonText = com.google.android.gms.common.internal.k_2.c(context, errorCode);
        LinearLayout linearLayout = new LinearLayout(parent.getContext());
        linearLayout.setOrientation(1);
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
        parent.addView(linearLayout);
        TextView textView = new TextView(parent.getContext());
        textView.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
        textView.setText(messageText);
        linearLayout.addView(textView);
        if (buttonText != null) {
            Button button = new Button(context);
            button.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
            button.setText(buttonText);
            linearLayout.addView(button);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(d_2.q(errorCode));
                }
            });
        }
    }

    // Drops queued tasks from the end while they belong to the given state or a later one.
    private void t(int state) {
        // Example: with queue [0,1,2,4,5], k calls t(4); 5 and then 4 are removed, leaving
        // [0,1,2], so a pending start or resume is cancelled before it ever reaches the delegate.
        while (!this.c.isEmpty() && this.c.getLast().getState() >= state) {
            this.c.removeLast();
        }
    }

    public void a(Bundle savedInstanceState) {
        o(savedInstanceState, new h_2() {
            @Override
            public void a(a_2 lifecycleDelegate) {
                b_2.this.a.b(savedInstanceState);
            }

            @Override
            public int getState() {
                return 1;
            }
        });
    }

    /**
     * Returns the FrameLayout at once; the queued task later fills it with the delegate's view.
     */
    public View b(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        FrameLayout frameLayout = new FrameLayout(layoutInflater.getContext());
        o(bundle, new h_2() {
            @Override
            public void a(a_2 lifecycleDelegate) {
                // Removes the placeholder that p may have added before inserting the real view.
                frameLayout.removeAllViews();
                frameLayout.addView(b_2.this.a.d(layoutInflater, viewGroup, bundle));
            }

            @Override
            public int getState() {
                return 2;
            }
        });
        // If q delivered the delegate synchronously inside o, the view is already in place and no
        // placeholder is needed.
        if (this.a == null) {
            p(frameLayout);
        }
        return frameLayout;
    }

    /**
     * Destroy without a delegate cancels queued tasks of state 1 or higher from the end.
     */
    public void c() {
        if (this.a != null) {
            this.a.onDestroy();
        } else {
            t(1);
        }
    }

    public void d() {
        if (this.a != null) {
            this.a.a();
        } else {
            t(2);
        }
    }

    public void e(Activity activity, Bundle attrs, Bundle savedInstanceState) {
        o(savedInstanceState, new h_2() {
            @Override
            public void a(a_2 lifecycleDelegate) {
                b_2.this.a.c(activity, attrs, savedInstanceState);
            }

            @Override
            public int getState() {
                return 0;
            }
        });
    }

    /**
     * Without a delegate this call is dropped; nothing is queued.
     */
    public void f() {
        if (this.a != null) {
            this.a.onLowMemory();
        }
    }

    public void g() {
        if (this.a != null) {
            this.a.onPause();
        } else {
            t(5);
        }
    }

    public void h() {
        o(null, new h_2() {
            @Override
            public void a(a_2 lifecycleDelegate) {
                b_2.this.a.onResume();
            }

            @Override
            public int getState() {
                return 5;
            }
        });
    }

    /**
     * Without a delegate, the merged bundle is copied out so the next creation receives it again.
     */
    public void i(Bundle outState) {
        if (this.a != null) {
            this.a.e(outState);
        } else if (this.b != null) {
            outState.putAll(this.b);
        }
    }

    public void j() {
        o(null, new h_2() {
            @Override
            public void a(a_2 lifecycleDelegate) {
                b_2.this.a.onStart();
            }

            @Override
            public int getState() {
                return 4;
            }
        });
    }

    public void k() {
        if (this.a != null) {
            this.a.onStop();
        } else {
            t(4);
        }
    }

    /**
     * Subclasses may override this to show a different placeholder; by default it calls s.
     */
    protected void p(FrameLayout frameLayout) {
        s(frameLayout);
    }

    public T u() {
        return this.a;
    }
}
