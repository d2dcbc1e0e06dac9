/*
 * Holds process-wide mutable settings: four counters that start at zero, preference key names, and
 * the evaluation flags, which start enabled and not evaluated. StatsTracker.enableEvaluate sets
 * evaluateEnabled.
 */
package com.talmetec.report;

public final class GameConfig
{
  public static int countA;
  public static int countB;
  public static int countC;
  public static int countG;
  
  public static String prefsFileName = "Cocos2dxPrefsFiles";
  public static String launchNumKey = "launchNum";
  public static String isEvaluateKey = "isEvaluate";
  
  public static boolean evaluated;
  public static boolean evaluateEnabled;
  
  static
  {
	  countA = 0;
	  countB = 0;
	  countC = 0;
	  countG = 0;
	  
	  evaluateEnabled = true;
	  evaluated = false;
  }
}
