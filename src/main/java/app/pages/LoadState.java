/*
 * Enumerates the load states tracked for each page item value.
 */
package app.pages;

public enum LoadState
{
	None,
	Loaded,
	Used
}
