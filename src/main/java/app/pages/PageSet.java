package app.pages;

import android.content.Context;
import app.math.FileStore;

/**
 * Base class for storing and initializing.
 */
public abstract class PageSet
{
	private String key;
	private PageItem[] items;
	
	/**
	 * The restore methods call this for each slot that holds no item yet, so restoring both texts
	 * keeps the item and the states that the first restore loaded.
	 */
	public abstract PageItem createItem(int index);

	public PageSet(String saveKey, int count)
	{
		key = saveKey;
		items = new PageItem[count];
	}
	
	/**
	 * Saves the primary text of all items, one line each.
	 */
	public void savePrimary(Context context)
	{
		// One line per slot in index order, with "." for a null or never loaded item. Example:
		// texts A, unloaded, C give "A\n.\nC".
		String data = "";
		for (int i = 0; i < items.length; i++) {
			if (i > 0) {
				data += "\n";
			}
			if (items[i] == null) {
				data += ".";
			}
			else {
				if (items[i].primaryState == LoadState.None) {
					data += ".";
				}
				else {
					data += items[i].getPrimaryText(context);
				}
			}
		}
		// Written under the key with suffix _1, the same name restorePrimary reads.
		FileStore.saveText(context, key + "_1", data, true, false);
	}
	
	/**
	 * Saves the secondary text of all items, one line each.
	 */
	public void saveSecondary(Context context)
	{
		String data = "";
		for (int i = 0; i < items.length; i++) {
			if (i > 0) {
				data += "\n";
			}
			if (items[i] == null) {
				data += ".";
			}
			else {
				if (items[i].secondaryState == LoadState.None) {
					data += ".";
				}
				else {
					data += items[i].getSecondaryText(context);
				}
			}
		}
		FileStore.saveText(context, key + "_2", data, true, false);
	}
	
	/**
	 * Creates the missing items and loads their saved primary text.
	 */
	public void restorePrimary(Context context)
	{
		// A null result means nothing is stored, so every empty slot gets a fresh, unloaded item.
		String data = FileStore.loadText(context, key + "_1", false);
		if (data == null) {
			for (int i = 0; i < items.length; i++) {
				if (items[i] == null) items[i] = createItem(i);
			}
		}
		else {
			// Lines beyond the array are ignored and missing lines leave items unloaded. A saved
			// text of exactly "." reads back as unloaded.
			String[] packedItems = data.split("\n");
			for (int i = 0; i < items.length; i++) {
				if (items[i] == null) items[i] = createItem(i);
				if (i < packedItems.length) {
					if (!packedItems[i].equals(".")) {
						items[i].loadPrimary(context, packedItems[i]);
					}
				}
			}
		}
	}

	/**
	 * Creates the missing items and loads their saved secondary text.
	 */
	public void restoreSecondary(Context context)
	{
		// Items that an earlier restorePrimary made are kept, with their primary states.
		String data = FileStore.loadText(context, key + "_2", false);
		if (data == null) {
			for (int i = 0; i < items.length; i++) {
				if (items[i] == null) items[i] = createItem(i);
			}
		}
		else {
			String[] packedItems = data.split("\n");
			for (int i = 0; i < items.length; i++) {
				if (items[i] == null) items[i] = createItem(i);
				if (i < packedItems.length) {
					if (!packedItems[i].equals(".")) {
						items[i].loadSecondary(context, packedItems[i]);
					}
				}
			}
		}
	}
	
	/**
	 * Lookup any item by index.
	 */
	public PageItem getItem(int index)
	{
		return items[index];
	}

	public int getSize()
	{
		return items.length;
	}

	public String getKey() 
	{
		return key;
	}

	/**
	 * These build name=value entries for findEntry and the read methods. A value containing "," or
	 * "=" does not read back.
	 */
	public static String formatPair(String name, int value)
	{
		return name + "=" + value;
	}

	public static String formatPair(String name, float value)
	{
		return name + "=" + value;
	}

	public static String formatPair(String name, String value)
	{
		return name + "=" + value;
	}

	public static String findEntry(String data, String key)
	{
		String entry = null;
		
		// Data is comma separated name=value entries. The first entry that starts with key= wins,
		// e.g. "os=1,s=2" with key s gives "s=2". Returns null if nothing matches.
		String[] entries = data.split(",");
		for (int i = 0; i < entries.length; i++) {
			if (entries[i].startsWith(key + "=")) {
				entry = entries[i];
				break;
			}
		}
		return entry;
	}

	public static int readInt(String data, String key, int defaultValue)
	{
		int value = defaultValue;
		String entry = findEntry(data, key);
		if (entry != null) {
			// "a=" or a value with a second "=" does not split into two parts and keeps the
			// default. parseInt throws on non-numeric text.
			String[] tuple = entry.split("=");
			if (tuple.length == 2) {
				value = Integer.parseInt(tuple[1]);
			}
		}
		return value;
	}

	public static float readFloat(String data, String key, float defaultValue)
	{
		float value = defaultValue;
		String entry = findEntry(data, key);
		if (entry != null) {
			String[] tuple = entry.split("=");
			if (tuple.length == 2) {
				value = Float.parseFloat(tuple[1]);
			}
		}
		return value;
	}

	public static String readString(String data, String key, String defaultValue)
	{
		String value = defaultValue;
		String entry = findEntry(data, key);
		if (entry != null) {
			String[] tuple = entry.split("=");
			if (tuple.length == 2) {
				value = tuple[1];
			}
		}
		return value;
	}
}
