/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.garnetec.eyetracker.facedetectvideocontrol;

class PlaceholderHolder {}
