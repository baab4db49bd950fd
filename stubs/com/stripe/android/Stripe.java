// Stand-in for the Stripe billing client: declines every card unless a test's own call lets it accept them.
package com.stripe.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import java.util.UUID;

public class Stripe {
    private static boolean acceptsCards = false;

    public Stripe(Context context) {
    }

    /** Test hook: only tests call this. */
    public static void setAcceptsCards(boolean accepts) {
        acceptsCards = accepts;
    }

    /** The stand-in talks to no server, so the key is not used. */
    public void setDefaultPublishableKey(String publishableKey) {
    }

    /** Answers on the main thread, as after a network call: a token for the card, or the card declined. */
    public void createToken(final Card card, final ApiResultCallback<Token> callback) {
        // Real Stripe asks its servers about the card; here only this flag decides, read when
        // called.
        final boolean accept = acceptsCards;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (accept) {
                    callback.onSuccess(new Token("tok_" + UUID.randomUUID().toString().replace("-", ""), "card", card));
                } else {
                    callback.onError(new Exception("Your card was declined."));
                }
            }
        });
    }
}
