/*
 * Static entry points that forward game-level events, group assignment and integer events to
 * StatsTracker, and interstitial and banner requests to AdManager, logging each call through the
 * private log helper.
 */
package org.cocos2dx.cpp;

import com.ads.core.AdManager;
import com.talmetec.report.StatsTracker;

public class StatisticsUtils {
	public static void onLevelInfo(int levelType, int level, int levelState, int moves, int score, int star, int curLevelSkill, int skillLevel, String screenInfo) {
		// Matches levelState against the tracker's four event constants to pick a label, and the
		// first match wins; a state matching none is still reported, with an empty label.
		String label = levelState == StatsTracker.eventStart ? StatsTracker.labelStart
				: levelState == StatsTracker.eventFinish ? StatsTracker.labelFinish
				: levelState == StatsTracker.eventFail ? StatsTracker.labelFail
				: levelState == StatsTracker.eventQuit ? StatsTracker.labelQuit : "";
		// The tracker takes score before moves, the reverse of this method's parameter order.
		StatsTracker.reportEvent(label, levelType, level, levelState, score, moves, star, curLevelSkill, skillLevel, screenInfo);
		log("onLevelInfo", "leveltype=" + levelType + ", level=" + level + ", levelstate=" + levelState + ", moves=" + moves + ", score=" + score + ", star=" + star + ", curleveSkill=" + curLevelSkill + ", skillLv=" + skillLevel + ", screenInfo=" + screenInfo);
	}

	public static boolean showIntersitalAtPos(String pos) {
		log("showIntersitalAtPos", "pos = " + pos);
		// Returns AdManager's result unchanged.
		return AdManager.showAdmobInterstitial(pos);
	}

	public static void setGroup1_10(int group) {
		StatsTracker.setGroup(group);
		// Called only after setGroup has stored the new group.
		StatsTracker.applyGroup();
		log("setGroup1_10", "set group = " + group);
	}

	public static void onIntEvent(int index, int value) {
		// Logs the caller's index, so index 9 is logged as 9 but tracked as 2.
		log("onIntEvent" , "index = " + index + ", value=" + value);
		// The tracker's event indices are offset by 7 from the caller's.
		StatsTracker.trackIntEvent(index-7, value);
	}

	public static void setIsShowBanner(boolean visible) {
		AdManager.setBannerVisible(visible);
		if (visible) {
			log("setIsShowBanner", "true");
		}else {
			log("setIsShowBanner", "false");
		}
	}

	private static void log(String func, String msg) {
	}
}
