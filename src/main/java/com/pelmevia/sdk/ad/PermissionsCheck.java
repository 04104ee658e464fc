package com.pelmevia.sdk.ad;

/**
 * Result of a permission request as a strategy reports it; the channel in use gives none.
 */
public class PermissionsCheck {
}
