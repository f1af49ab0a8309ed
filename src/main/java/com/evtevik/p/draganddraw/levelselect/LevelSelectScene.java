/*
 * Builds the level-select screen once the size is known: a checkerboard background and four
 * stacked level buttons, each with a star badge and a LevelLockListener. Star totals are sums of
 * getBestStars over the DrawState items in each level's PageSet. On each entry, updateUnlocks
 * refreshes the badge counts, locks or unlocks each following button at 20 stars, and sets
 * DrawStyles.skipIntro. onSizeChanged must already have created the buttons and badges, because
 * updateUnlocks indexes them by level.
 */
package com.evtevik.p.draganddraw.levelselect;

import android.content.Context;

import app.pages.PageSet;
import app.screen.GameView;
import app.screen.Screen;

import com.evtevik.draganddraw.play.DrawState;
import com.evtevik.p.draganddraw.cutie.Activity_DragAndDraw;
import com.evtevik.p.draganddraw.cutie.ButtonSprite;
import com.evtevik.p.draganddraw.cutie.CheckerboardSprite;
import com.evtevik.p.draganddraw.cutie.DrawStyles;
import com.evtevik.p.draganddraw.cutie.R;

import libs.util.AppUtils;
import libs.util.FileUtils;

public class LevelSelectScene extends Screen {

	CheckerboardSprite banner;
	StarBadge stars[];

	ButtonSprite levelButtons[];

	/**
	 * One PageSet per level, indexed like the buttons; its items are cast to DrawState.
	 */
	PageSet levelSets[];


	public LevelSelectScene(GameView gameView,PageSet sets[]) {
		super(gameView);

		this.levelSets = sets;


	}

	@Override
	protected void onSizeChanged(int width, int height) {
		int bannerHeight = (int) getResources().getDimension(R.dimen.banner_height);
		int areaHeight = height - bannerHeight;

		createRoot(width, areaHeight);

		banner = new CheckerboardSprite(getController(), width, areaHeight, 0xFFE71D73, 0xFFFF7DB4);
		this.addElement(banner);

		// Example: areaHeight 1400 gives pad 70 and buttonHeight 200; if getHeight() returns 200,
		// the button tops are 160, 430, 700 and 970.
		int pad = areaHeight / 20;

		float buttonWidth = 2*width/3;
		float buttonHeight = areaHeight/7;
		String label = "";

		levelButtons = new ButtonSprite[4];
		stars= new StarBadge[4];

		for (int i = 0; i < levelButtons.length; i++) {
			if (i == 0)
				label = "Level 1";
			else if (i == 1)
				label = "Level 2";
			else if (i == 2)
				label = "Level 3";
			else if (i == 3)
				label = "Level 4";


			levelButtons[i] = new ButtonSprite(getController(), buttonWidth, buttonHeight, width, label, 0.9f);
			levelButtons[i].setClickListener(new LevelLockListener(this, i));
			// Buttons stack with a step of button height plus pad. The first top is two steps
			// above areaHeight/2, so the four buttons sit around the middle.
			levelButtons[i].setPosition(width/2 - levelButtons[i].getWidth()/2f, (areaHeight / 2 - ((levelButtons[i].getHeight() + pad)*2)) + (levelButtons[i].getHeight() + pad) * i);
			this.addElement(levelButtons[i]);

			if(i < 4){
				float starSize = 2*buttonHeight/3;
				stars[i] = new StarBadge(getController(), (int)(starSize), (int)(starSize));
				levelButtons[i].attach(stars[i]);
			}
		}

		this.resize(0, bannerHeight);


		int totalStars = 0;
		for(int i=0; i<this.levelSets.length; i++){
			for(int s=0; s<this.levelSets[i].getSize(); s++){
				totalStars += ((DrawState) this.levelSets[i].getItem(s)).getBestStars();
			}
		}

		Activity_DragAndDraw activity = ((Activity_DragAndDraw)getController().getHostActivity());
		// More than 32 stars over all levels runs RateAppTask through runOnUiThread, so the prompt
		// is built and shown on the UI thread.
		if(totalStars > 32){
			getController().getHostActivity().runOnUiThread(new RateAppTask(this, activity));
		}
	}

	public void updateUnlocks(){
		int totalStars = 0;
		for(int i=0; i<this.levelSets.length; i++){
			int starCount = this.countStars(i);
			this.stars[i].count = starCount;

			// The last level has no following button, so it only adds to the total. Example:
			// counts 20, 19, 9, 0 unlock button 1 and lock buttons 2 and 3; the total of 48 sets
			// skipIntro unless shouldShowRating returns true.
			if(i < this.levelSets.length -1 ){
				if(starCount >= 20)
					levelButtons[i+1].unlocked = true;
				else
					levelButtons[i+1].unlocked = false;
			}
			totalStars += starCount;
		}


		if(totalStars >= 48){
			DrawStyles.skipIntro = true;
		}
		else{
			DrawStyles.skipIntro = false;
		}

		if(shouldShowRating(this.getContext())){
			DrawStyles.skipIntro = false;
		}
	}


	/**
	 * Decides from two saved text files whether to show the rating prompt. A stored time, with
	 * non-digits stripped, returns true and is reset to "-1" once three days (259,200,000 ms) have
	 * passed; otherwise the result is false. A stored "-1" returns true. With no stamp file, the
	 * first comma-separated token of pri_trk_dou is compared with today's dateStamp. A match, or
	 * no such file, saves "-1" and returns true; otherwise the current time is saved and false is
	 * returned.
	 */
	public boolean shouldShowRating(Context context){
		boolean toRateApp = true;

		// "nw_uer" holds either "-1" or the time in milliseconds it was last stamped
		String stamp = FileUtils.loadText(context, "nw_uer", false);

		if(stamp != null){
			if(!stamp.equals("-1")){
				long stampTime = Long.parseLong(stamp.replaceAll("\\D+",""));
				long elapsed = java.lang.System.currentTimeMillis();
				elapsed = elapsed - stampTime;
				// three days
				long threeDays = (3*24) * 3600 * 1000;
				if(elapsed >= threeDays){
					FileUtils.saveText(context, "nw_uer", "-1", true, false);
					toRateApp = true;
				}
				else{
					toRateApp = false;
				}
			}
		}
		else{

			boolean newDay = true;

			String usage = FileUtils.loadText(context, "pri_trk_dou", false);

			if(usage != null){

				String tokens[] = usage.split(",");
				String dateStamp = AppUtils.dateStamp("/");
				if (dateStamp.equals(tokens[0]))
				{
					newDay = true;
				}
				else{
					newDay = false;
				}
			}

			if(stamp == null || stamp.equals("")){

				if(newDay){

					FileUtils.saveText(context, "nw_uer", "-1", true, false);
					return toRateApp;
				}
				else{

					long now = java.lang.System.currentTimeMillis();

					FileUtils.saveText(context, "nw_uer", (now+"") , true, false);
				}

			}

			toRateApp = false;
		}

		return toRateApp;
	}

	@Override
	protected void onEnter() {
		this.updateUnlocks();
	}

	@Override
	public void onExit() {

	}

	@Override
	public void release() {

	}

	@Override
	public void update() {

	}

	@Override
	public void beforeDraw() {

	}

	@Override
	public void onSuspend(int priority) {

	}

    @Override
    public void onResume(int priority) {

    }

	/**
	 * Sums getBestStars over the level's items and skips null entries; an empty set gives 0.
	 */
	public int countStars(int level) {
		PageSet set = this.levelSets[level];

		int stars = 0;
		for (int b = 0; b < set.getSize(); b++) {
			DrawState state = (DrawState) set.getItem(b);
			if (state != null) {
				int sub = state.getBestStars();
				stars += sub;

			}
		}
		return stars;
	}
}
