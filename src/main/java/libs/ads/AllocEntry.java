/*
 * Holds one candidate in an allocation list: its normalized name, the AdNetwork parsed from that
 * name, and the weight and ratio that AdAllocator.buildEntries fills in.
 */
package libs.ads;

class AllocEntry {
    int weight;
    float ratio;
    String name;
    AdNetwork network;
    final AdAllocator owner;

    public AllocEntry(AdAllocator owner, String name) {
        this.owner = owner;
        this.name = name;
        network = AdNetwork.fromName(this.name);
    }

    public AllocEntry(AdAllocator owner, AdNetwork network) {
        this.owner = owner;
        this.name = network.toString();
        this.network = network;
    }
}
