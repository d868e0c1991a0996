package com.mycompany.beautifulmood;

/**
 * One theme of the sync server's catalogue ("/bujos"). Its properties mirror the columns of
 * ObjectDefinitions; BujoSyncService stages the rows whose lastUpdated is newer than the local
 * copy. Each property's JSON name is its field name.
 */
public class BujoDefinition implements b.b.s.h {
    public final b.b.s.f<String, BujoDefinition> objectName = new b.b.s.f<>("objectName");
    public final b.b.s.f<String, BujoDefinition> mainBujoImageLocation = new b.b.s.f<>("mainBujoImageLocation");
    public final b.b.s.f<String, BujoDefinition> iconLocation = new b.b.s.f<>("iconLocation");
    public final b.b.s.f<String, BujoDefinition> topHowYouImageLocation = new b.b.s.f<>("topHowYouImageLocation");
    public final b.b.s.f<String, BujoDefinition> bottomHowYouImageLocation = new b.b.s.f<>("bottomHowYouImageLocation");
    public final b.b.s.f<String, BujoDefinition> mainBujoUrl = new b.b.s.f<>("mainBujoUrl");
    public final b.b.s.f<String, BujoDefinition> iconUrl = new b.b.s.f<>("iconUrl");
    public final b.b.s.f<String, BujoDefinition> topImageUrl = new b.b.s.f<>("topImageUrl");
    public final b.b.s.f<String, BujoDefinition> bottomImageUrl = new b.b.s.f<>("bottomImageUrl");
    public final b.b.s.b_2<BujoDefinition> defaultColorSwatchId = new b.b.s.b_2<>("defaultColorSwatchId");
    public final b.b.s.b_2<BujoDefinition> bgColor = new b.b.s.b_2<>("bgColor");
    public final b.b.s.b_2<BujoDefinition> isDisabled = new b.b.s.b_2<>("isDisabled");
    public final b.b.s.b_2<BujoDefinition> isFree = new b.b.s.b_2<>("isFree");
    public final b.b.s.b_2<BujoDefinition> lastUpdated = new b.b.s.b_2<>("lastUpdated");
    public final b.b.s.b_2<BujoDefinition> isNew = new b.b.s.b_2<>("isNew");
    public final b.b.s.b_2<BujoDefinition> remoteId = new b.b.s.b_2<>("remoteId");

    public final b.b.s.j schema = new b.b.s.j(BujoDefinition.this, "BujoPBO", objectName, mainBujoImageLocation, iconLocation,
            topHowYouImageLocation, bottomHowYouImageLocation, mainBujoUrl, iconUrl, topImageUrl, bottomImageUrl,
            defaultColorSwatchId, bgColor, isDisabled, isFree, lastUpdated, isNew, remoteId);

    @Override
    public b.b.s.j a() {
        return schema;
    }
}
