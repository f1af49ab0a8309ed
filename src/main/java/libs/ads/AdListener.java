package libs.ads;

/**
 * Answers of an ad request. AdAllocator and its fetch tasks call onSuccess and onFailure;
 * HouseAdController, its tasks and the app wall call onAdLoaded and onAdFailed. Each gets the
 * network's name.
 */
public interface AdListener {
	void onSuccess(String network);
	void onFailure(String network);
	void onAdLoaded(String network);
	void onAdFailed(String network);
}
