package com.solrozo.ui_components;

/**
 * Holds no code; it only anchors the package of custom widgets.
 */
public class UiComponents
{
    /**
     * What are ui components ?
     *
     * Custom ui widget components which you can use for better ui.
     */
}
