package app.pages;

import android.content.Context;

/**
 * One indexed entry of a PageSet, holding a primary and a secondary text that each track their own
 * load state.
 */
public abstract class PageItem
{
	/** Load state of each value. None: nothing has been loaded yet.
	Loaded: the value has been read from storage. */
	public LoadState primaryState = LoadState.None;
	public LoadState secondaryState = LoadState.None;
	public LoadState tertiaryState = LoadState.None;

	private int index;
	private PageSet owner;
	
	public abstract String getPrimaryText(Context context);
	public abstract String getSecondaryText(Context context);
	
	protected abstract void setPrimaryText(Context context, String header);
	protected abstract void setSecondaryText(Context context, String detail);

	public PageItem(PageSet owner, int index)
	{
		this.index = index;
		this.owner = owner;
	}
	
	public int getIndex()
	{
		return index;
	}

	public PageSet getOwner()
	{
		return owner;
	}

	public String getOwnerKey()
	{
		return owner.getKey();
	}

	/**
	 * Sets the primary text and marks it as loaded.
	 */
	public void loadPrimary(Context context, String header)
	{
		setPrimaryText(context, header);
		// Only a state other than None makes PageSet save this text instead of a dot.
		primaryState = LoadState.Loaded;
	}

	/**
	 * Sets the secondary text and marks it as loaded.
	 */
	public void loadSecondary(Context context, String detail)
	{
		setSecondaryText(context, detail);
		secondaryState = LoadState.Loaded;
	}
}
