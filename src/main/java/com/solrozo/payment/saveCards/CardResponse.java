/*
 * Holds one saved card from the saved-cards response: its number, id and expiry month and year,
 * all as strings. It also carries a selection flag that the card screen sets when the user taps a
 * row.
 */
package com.solrozo.payment.saveCards;

public class CardResponse {
    /**
     * Starts false. The card screen's selection handler clears it on every card in the list before
     * setting it on the tapped one.
     */
    private boolean isSelected;
    private String CardNumber;
    private String CardId;
    private String ExpirationMonth;
    private String ExpirationYear;

    public String getCardNumber() {
        return CardNumber;
    }

    public void setCardNumber(String cardNumber) {
        CardNumber = cardNumber;
    }

    public String getCardId() {
        return CardId;
    }

    public void setCardId(String cardId) {
        CardId = cardId;
    }

    public String getExpirationMonth() {
        return ExpirationMonth;
    }

    public void setExpirationMonth(String expirationMonth) {
        ExpirationMonth = expirationMonth;
    }

    public String getExpirationYear() {
        return ExpirationYear;
    }

    public void setExpirationYear(String expirationYear) {
        ExpirationYear = expirationYear;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
