// Stand-in for Stripe's Card model: the card typed into CardMultilineWidget.
package com.stripe.android.model;

/**
 * Keeps only the number; Stripe's Card also holds the expiry month, year and CVC.
 */
public class Card {
    private final String number;

    public Card(String number) {
        this.number = number;
    }

    public String getLast4() {
        return number.substring(number.length() - 4);
    }
}
