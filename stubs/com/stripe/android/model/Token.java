// Stand-in for Stripe's Token model: the token made from a card.
package com.stripe.android.model;

public class Token {
    private final String id;
    private final String type;
    private final Card card;

    public Token(String id, String type, Card card) {
        this.id = id;
        this.type = type;
        this.card = card;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public Card getCard() {
        return card;
    }
}
