package com.welvezo.own.bean;

/**
 * Plain data holder for a set of int switch flags, two URLs and a package address, size and
 * checksum string. LXContent keeps one in its static actionSwitch field. Each getter and setter
 * stores and returns its value unchanged, with no range or null checks. toString prints all eleven
 * fields.
 */
public class ActionSwitch {
    /**
     * The int switches default to 0 and the String fields to null until a setter runs.
     */
    private int vouchWeb;
    private int wvSwitch;
    private int ucSwitch;
    private String ucUrl;
    private int csSwitch;
    private String csUrl;
    private int gvSwitch;
    private int vfSwitch;
    private String pakUri;
    /**
     * Held as a long, so values above Integer.MAX_VALUE (2147483647) fit without overflow.
     */
    private long pakSize;
    private String pkgMd5;

    public int getVouchWeb() {
        return vouchWeb;
    }

    public void setVouchWeb(int vouchWeb) {
        this.vouchWeb = vouchWeb;
    }

    public int getWvSwitch() {
        return wvSwitch;
    }

    public void setWvSwitch(int wvSwitch) {
        this.wvSwitch = wvSwitch;
    }

    public int getUcSwitch() {
        return ucSwitch;
    }

    public void setUcSwitch(int ucSwitch) {
        this.ucSwitch = ucSwitch;
    }

    public String getUcUrl() {
        return ucUrl;
    }

    public void setUcUrl(String ucUrl) {
        this.ucUrl = ucUrl;
    }

    public int getCsSwitch() {
        return csSwitch;
    }

    public void setCsSwitch(int csSwitch) {
        this.csSwitch = csSwitch;
    }

    public String getCsUrl() {
        return csUrl;
    }

    public void setCsUrl(String csUrl) {
        this.csUrl = csUrl;
    }

    public int getGvSwitch() {
        return gvSwitch;
    }

    public void setGvSwitch(int gvSwitch) {
        this.gvSwitch = gvSwitch;
    }

    public int getVfSwitch() {
        return vfSwitch;
    }

    public void setVfSwitch(int vfSwitch) {
        this.vfSwitch = vfSwitch;
    }

    public String getPakUri() {
        return pakUri;
    }

    public void setPakUri(String pakUri) {
        this.pakUri = pakUri;
    }

    public long getPakSize() {
        return pakSize;
    }

    public void setPakSize(long pakSize) {
        this.pakSize = pakSize;
    }

    public String getPkgMd5() {
        return pkgMd5;
    }

    public void setPkgMd5(String pkgMd5) {
        this.pkgMd5 = pkgMd5;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation, so an unset String field prints as the word null, e.g.
        // ucUrl=null.
        return "ActionSwitch [vouchWeb=" + vouchWeb + ", wvSwitch=" + wvSwitch + ", ucSwitch=" + ucSwitch + ", ucUrl="
                + ucUrl + ", csSwitch=" + csSwitch + ", csUrl=" + csUrl + ", gvSwitch=" + gvSwitch + ", vfSwitch="
                + vfSwitch + ", pakUri=" + pakUri + ", pakSize=" + pakSize + ", pkgMd5=" + pkgMd5 + "]";
    }
}
