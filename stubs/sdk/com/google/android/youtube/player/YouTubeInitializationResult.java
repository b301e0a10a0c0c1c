package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API's YouTubeInitializationResult, which no reachable
 * registry serves. The stand-in player always initializes, so no failure result is ever given.
 */
public enum YouTubeInitializationResult {
}
