/*
 * Declares three string properties and indexes them in a b.b.s.j named "PremiumRequest". a returns
 * that index, and the fields are filled in after construction.
 */
package com.mycompany.beautifulmood;

/**
 * Body of the account service calls (premiumUsers, premiumUserLogin, resetPW): the e-mail, the
 * hashed password and the device's UserGUID. The JSON names are the field names.
 */
public class PremiumRequest implements b.b.s.h {
    public final b.b.s.f<String, PremiumRequest> email = new b.b.s.f<String, PremiumRequest>("email");
    public final b.b.s.f<String, PremiumRequest> password = new b.b.s.f<String, PremiumRequest>("password");
    public final b.b.s.f<String, PremiumRequest> guid = new b.b.s.f<String, PremiumRequest>("guid");
    /**
     * The index captures the three properties in this order. A new property must also be listed
     * here or it is left out of the index.
     */
    private final b.b.s.j index = new b.b.s.j(this, "PremiumRequest", email, password, guid);

    public PremiumRequest() {
    }

    @Override
    public b.b.s.j a() {
        return index;
    }
}
