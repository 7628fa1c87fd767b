/*
 * Two display styles, STACK and SIMPLE, each carrying a fixed int value.
 */
package cz.zenvivan.callinsider.domain.model;

public enum ViewStyle {
    STACK(0),
    SIMPLE(1);

    private final int value;

    private ViewStyle(int value) {
        this.value = value;
    }
}
