/*
 * Two modes, LOW_POWER then HIGH_SPEED, with ordinals 0 and 1.
 */
package app.power;

public enum PowerMode {
    LOW_POWER,
    HIGH_SPEED
}
