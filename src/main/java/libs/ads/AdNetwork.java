/*
 * Lists the ad networks the allocator knows and maps free-form names onto them by lowercase
 * substring. The check tries None first and then the rest in declaration order, so the first
 * contained name wins. "admob_2" gives AdMob, "housead_A" gives HouseAd, and a name that contains
 * none of them gives None.
 */
package libs.ads;

public enum AdNetwork {
    None, HouseAd, AdMob, LeadBolt, MobileCore, AdBuddiz, MMedia;

    public static AdNetwork fromName(String name) {
        name = name.toLowerCase();
        return name.indexOf(None.toString().toLowerCase()) >= 0 ? None :
                name.indexOf(HouseAd.toString().toLowerCase()) >= 0 ? HouseAd :
                        name.indexOf(AdMob.toString().toLowerCase()) >= 0 ? AdMob :
                                name.indexOf(LeadBolt.toString().toLowerCase()) >= 0 ? LeadBolt :
                                        name.indexOf(MobileCore.toString().toLowerCase()) >= 0 ? MobileCore :
                                                name.indexOf(AdBuddiz.toString().toLowerCase()) >= 0 ? AdBuddiz :
                                                        name.indexOf(MMedia.toString().toLowerCase()) >= 0 ? MMedia :
                                                                None;
    }
}
