/*
 * Describes an app update-check response. It is BaseBean plus a public data field holding a
 * DataBean with version, update-flag, download-link, note and release values, and an
 * ADShowTypeBean of five on/off flags. In DataBean, three pairs of accessors each share one field,
 * so writing through either name changes what both return. Nothing here compares versions or
 * decides whether to update; the values are only stored.
 */
package com.zallevik.tpbook.mvp.model.response;

public class UpdateBean extends BaseBean {

    /**
     * 返回的数据
     */
    public DataBean data;

    /**
     * A non-static inner class, so creating one needs an enclosing UpdateBean instance even though
     * the static DataBean is what holds it. All five flags default to false until set.
     */
    public class ADShowTypeBean {
        private boolean openFlag;
        private boolean flowFlag;
        private boolean bannerFlag;
        private boolean nativeFlag;
        private boolean mvFlag;

        public boolean isOpenFlag() {
            return openFlag;
        }

        public void setOpenFlag(boolean openFlag) {
            this.openFlag = openFlag;
        }

        public boolean isFlowFlag() {
            return flowFlag;
        }

        public void setFlowFlag(boolean flowFlag) {
            this.flowFlag = flowFlag;
        }

        public boolean isBannerFlag() {
            return bannerFlag;
        }

        public void setBannerFlag(boolean bannerFlag) {
            this.bannerFlag = bannerFlag;
        }

        public boolean isNativeFlag() {
            return nativeFlag;
        }

        public void setNativeFlag(boolean nativeFlag) {
            this.nativeFlag = nativeFlag;
        }

        public boolean isMvFlag() {
            return mvFlag;
        }

        public void setMvFlag(boolean mvFlag) {
            this.mvFlag = mvFlag;
        }
    }

    /**
     * Static nested class, so it can be created without an UpdateBean instance.
     */
    public static class DataBean {
        private String appVersion;
        /**
         * needUpdate is also exposed through isForceUpdate and setForceUpdate. mustFlag is a
         * separate int that no accessor links to it.
         */
        private int needUpdate;
        private String updateUrl;
        private String updateNote;
        private String raidersH5;
        private int mustFlag;
        /**
         * Kept apart from appVersion. Both are strings stored as given, with no parsing or
         * ordering done here.
         */
        private String version;
        private String packageName;
        /**
         * A long with no unit or format applied in this class.
         */
        private long releaseDate;
        private String appName;
        /**
         * Null until set, so callers must check for a missing object before reading its flags.
         */
        private ADShowTypeBean adSDKShow;

        public String getRaidersH5() {
            return raidersH5;
        }

        public void setRaidersH5(String raidersH5) {
            this.raidersH5 = raidersH5;
        }

        public int getMustFlag() {
            return mustFlag;
        }

        public void setMustFlag(int mustFlag) {
            this.mustFlag = mustFlag;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public int getNeedUpdate() {
            return needUpdate;
        }

        public void setNeedUpdate(int needUpdate) {
            this.needUpdate = needUpdate;
        }

        public String getUpdateUrl() {
            return updateUrl;
        }

        public void setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
        }

        public String getUpdateNote() {
            return updateNote;
        }

        public void setUpdateNote(String updateNote) {
            this.updateNote = updateNote;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public long getReleaseDate() {
            return releaseDate;
        }

        public void setReleaseDate(long releaseDate) {
            this.releaseDate = releaseDate;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        /**
         * Despite the is- prefix, this returns the int needUpdate, the same value as
         * getNeedUpdate.
         */
        public int isForceUpdate() {
            return needUpdate;
        }

        /**
         * Writes needUpdate, so calling setForceUpdate(1) and then getNeedUpdate() returns 1.
         */
        public void setForceUpdate(int forceUpdate) {
            this.needUpdate = forceUpdate;
        }

        /**
         * Alias of getUpdateUrl over the same field; setDownloadUrl and setUpdateUrl overwrite
         * each other.
         */
        public String getDownloadUrl() {
            return updateUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.updateUrl = downloadUrl;
        }

        /**
         * Alias of getUpdateNote over updateNote; setNotice replaces what setUpdateNote stored,
         * and the reverse.
         */
        public String getNotice() {
            return updateNote;
        }

        public void setNotice(String notice) {
            this.updateNote = notice;
        }

        public ADShowTypeBean getAdSDKShow() {
            return adSDKShow;
        }

        public void setAdSDKShow(ADShowTypeBean adSDKShow) {
            this.adSDKShow = adSDKShow;
        }
    }
}
