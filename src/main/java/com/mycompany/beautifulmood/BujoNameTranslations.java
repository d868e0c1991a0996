/*
 * Creates three field objects named "bujoName", "languageID" and "remoteBujoID". It passes this
 * object, the name "BujoNameTranslationPBO" and those fields to one b.b.s.j, which a() returns. It
 * then calls j on each field with that field's own name.
 */
package com.mycompany.beautifulmood;

public class BujoNameTranslations implements b.b.s.h {
    public final b.b.s.f<String,BujoDefinition> bujoName;
    public final b.b.s.b_2<BujoDefinition> languageId;
    public final b.b.s.b_2<BujoDefinition> remoteBujoId;
    public final b.b.s.j descriptor;

    public BujoNameTranslations() {
        this.bujoName = new b.b.s.f<>("bujoName");
        this.languageId = new b.b.s.b_2<>("languageID");
        this.remoteBujoId = new b.b.s.b_2<>("remoteBujoID");
        this.descriptor = new b.b.s.j(this, "BujoNameTranslationPBO", this.bujoName, this.languageId, this.remoteBujoId);
        this.bujoName.j("bujoName");
        this.languageId.j("languageID");
        this.remoteBujoId.j("remoteBujoID");
    }

    @Override
    public b.b.s.j a() {
        return this.descriptor;
    }
}
