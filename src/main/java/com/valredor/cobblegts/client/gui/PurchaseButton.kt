package com.valredor.cobblegts.client.gui

/**
 * Purchase button; it gives way to the Yes / No confirmation while that shows.
 */
class PurchaseButton(
    x: Int,
    y: Int,
    parent: GtsStorageWidget,
    onPress: OnPress,
) : PurchaseConfirmationButton(x, y, parent, "Purchase", 58, onPress) {

    /**
     * The reverse of the Yes / No rule, so only one of them draws at a time.
     */
    override fun isShown() = !parent.displayConfirmPurchase
}
