/*
 * Holds one audio item: an integer id and three strings for title, thumbnail and path, set by one
 * constructor and changeable through setters.
 */
package com.raldetor.brandcommunity.jaijinendra.ModelFile;

public class AudioModle {
    private String audioThumb,audio_title,audioPath;
    private int audioid;

    /**
     * The three empty-string assignments are overwritten at once by the arguments, so each field
     * ends up as passed, null included; the argument order is id, title, thumb, path, unlike the
     * field declaration order.
     */
    public AudioModle(int audioid,String audio_title,String audioThumb, String audioPath) {
        this.audio_title="";
        this.audioThumb="";
        this.audioPath="";
        this.audioid=audioid;
        this.audio_title=audio_title;
        this.audioThumb=audioThumb;
        this.audioPath=audioPath;
    }
    public int getAudioid() {
        return audioid;
    }

    public void setAudioid(int audioid) {
        this.audioid = audioid;
    }
    public String getAudio_title() {
        return audio_title;
    }

    public void setAudio_title(String audio_title) {
        this.audio_title = audio_title;
    }

    public String getAudioThumb() {
        return audioThumb;
    }

    public void setAudioThumb(String audioThumb) {
        this.audioThumb = audioThumb;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }


}
