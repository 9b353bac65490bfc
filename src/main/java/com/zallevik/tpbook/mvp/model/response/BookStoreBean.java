/*
 * Models the bookstore response, which Gson fills by field name: an isMore flag and a DataBean
 * holding paging counts, a banner list and two lists of TemplateListBean sections. Each section
 * carries its own display fields plus banners, notices and a storyList of StoryListBean books.
 * StoryListBean is Parcelable and writes and reads its fields in one fixed order. Its
 * getCollBookBean copies those fields onto a stored CollBookBean, creating it on the first call
 * and overwriting the copied values on every later call.
 */
package com.zallevik.tpbook.mvp.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jsoup.internal.StringUtil;

/**
 * @desc : 书城 回参
 */
public class BookStoreBean extends BaseBean{

    /**
     * Sits on the outer bean beside data rather than inside it. As a primitive it reads false when
     * the response omits it.
     */
    private boolean isMore;

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    /**
     * Stays null when the response carries no data object, so callers must check it before
     * reaching the lists.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The paging counts are primitives and read 0 when absent. The three lists stay null, not
     * empty, when their keys are missing.
     */
    public static class DataBean {

        private int pageNum;
        private int pageSize;
        private int pages;
        private int size;
        private int total;
        private List<BannerBean> bannerDtoList;
        /**
         * list and templateList share the TemplateListBean element type but come from separate
         * JSON keys. A response may fill either one, and each getter returns only its own field.
         */
        private List<TemplateListBean> list;
        private List<TemplateListBean>templateList;

        public List<TemplateListBean> getTemplateList() {
            return templateList;
        }

        public List<BannerBean> getBannerDtoList() {
            return bannerDtoList;
        }

        public void setBannerDtoList(List<BannerBean> bannerDtoList) {
            this.bannerDtoList = bannerDtoList;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }


        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public List<TemplateListBean> getList() {
            return list;
        }

        public void setList(List<TemplateListBean> list) {
            this.list = list;
        }



        public void setTemplateList(List<TemplateListBean> templateList) {
            this.templateList = templateList;
        }

        /**
         * Combines book-style fields (author, intro, lastTime and others) with section fields
         * (templateType, storyList, banners, notices), so one type can hold either shape of entry.
         * Fields the JSON omits stay null, 0 or false.
         */
        public static class TemplateListBean {
            /**
             * Read from the JSON key isBanner; the accessors are named isBanner and setBanner.
             */
            private boolean isBanner;
            private String id;
            private String templateId;
            private String name;
            private String defaultUrl;
            private String urlJson;

            private String author;
            private String gender;
            private String plate;
            private String intro;
            private String star;
            private String lastTime;
            private String lastChapterNum;
            private String lastChapterName;
            private String imageUrl;
            private String popularity;
            /**
             * Primitive int, so an entry without cpFlag reads 0. The class assigns no meaning to
             * its values.
             */
            private int cpFlag;
            private String readerRetain;
            private String wordsCount;

            /**
             * The notices field is declared further down; Java lets the accessors use it
             * regardless of declaration order.
             */
            public List<NoticeBean.DataBean> getNotices() {
                return notices;
            }

            public void setNotices(List<NoticeBean.DataBean> notices) {
                this.notices = notices;
            }

            private List<NoticeBean.DataBean> notices;


            public boolean isBanner() {
                return isBanner;
            }

            public void setBanner(boolean banner) {
                isBanner = banner;
            }

            public String getTemplateId() {
                return templateId;
            }

            public void setTemplateId(String templateId) {
                this.templateId = templateId;
            }

            /**
             * Holds banners at section level, separate from DataBean.bannerDtoList, although both
             * use BannerBean.
             */
            private List<BannerBean> banners;

            public List<BannerBean> getBanners() {
                return banners;
            }

            public void setBanners(List<BannerBean> banners) {
                this.banners = banners;
            }

            /**
             * templateType : 1
             * manOrWomanTag : 1
             * isMoreTag : true
             * templateDes : 男生都在读
             * moreFlag : true
             * storyList : []
             * templateId : 2
             */

            private String templateType;
            /**
             * manOrWomanTag is an int, while the gender field above is a String. Both are read
             * from their own keys and neither is derived from the other.
             */
            private int manOrWomanTag;
            /**
             * isMoreTag and moreFlag are two independent booleans read from keys isMoreTag and
             * moreFlag. Each reads false when absent.
             */
            private boolean isMoreTag;
            private String templateDes;
            private boolean moreFlag;

            /**
             * Each element is a StoryListBean, the Parcelable book entry defined below.
             */
            private List<StoryListBean> storyList;

            public String getTemplateType() {
                return templateType;
            }

            public void setTemplateType(String templateType) {
                this.templateType = templateType;
            }

            public int getManOrWomanTag() {
                return manOrWomanTag;
            }

            public void setManOrWomanTag(int manOrWomanTag) {
                this.manOrWomanTag = manOrWomanTag;
            }

            public boolean isMoreTag() {
                return isMoreTag;
            }

            public void setMoreTag(boolean moreTag) {
                isMoreTag = moreTag;
            }

            public String getTemplateDes() {
                return templateDes;
            }

            public void setTemplateDes(String templateDes) {
                this.templateDes = templateDes;
            }

            public boolean isMoreFlag() {
                return moreFlag;
            }

            public void setMoreFlag(boolean moreFlag) {
                this.moreFlag = moreFlag;
            }

            public List<StoryListBean> getStoryList() {
                return storyList;
            }

            public void setStoryList(List<StoryListBean> storyList) {
                this.storyList = storyList;
            }


            public int getCpFlag() {
                return cpFlag;
            }

            public void setCpFlag(int cpFlag) {
                this.cpFlag = cpFlag;
            }

            public String getWordsCount() {
                return wordsCount;
            }

            public void setWordsCount(String wordsCount) {
                this.wordsCount = wordsCount;
            }


            public String getReaderRetain() {
                return readerRetain;
            }

            public void setReaderRetain(String readerRetain) {
                this.readerRetain = readerRetain;
            }

            public String getPopularity() {
                return popularity;
            }

            public void setPopularity(String popularity) {
                this.popularity = popularity;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }


            public String getDefaultUrl() {
                return defaultUrl;
            }

            public void setDefaultUrl(String defaultUrl) {
                this.defaultUrl = defaultUrl;
            }

            public String getUrlJson() {
                return urlJson;
            }

            public void setUrlJson(String urlJson) {
                this.urlJson = urlJson;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public String getGender() {
                return gender;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public String getPlate() {
                return plate;
            }

            public void setPlate(String plate) {
                this.plate = plate;
            }

            /**
             * getInfo and setInfo read and write the intro field. Gson maps by field name, so the
             * JSON key is intro, not info.
             */
            public String getInfo() {
                return intro;
            }

            public void setInfo(String intro) {
                this.intro = intro;
            }

            public String getStar() {
                return star;
            }

            public void setStar(String star) {
                this.star = star;
            }

            public String getLastTime() {
                return lastTime;
            }

            public void setLastTime(String lastTime) {
                this.lastTime = lastTime;
            }

            public String getLastChapterNum() {
                return lastChapterNum;
            }

            public void setLastChapterNum(String lastChapterNum) {
                this.lastChapterNum = lastChapterNum;
            }

            public String getLastChapterName() {
                return lastChapterName;
            }

            public void setLastChapterName(String lastChapterName) {
                this.lastChapterName = lastChapterName;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            /**
             * One book inside a section's storyList. Gson fills it from JSON, the Android Parcel
             * mechanism can carry it between components, and getCollBookBean turns it into a
             * CollBookBean.
             */
            public static class StoryListBean implements Parcelable {

                private String id;
                private String name;
                private String defaultUrl;
                private String urlJson;
                private String author;
                private String gender;
                private String plate;
                private String intro;
                private String star;
                /**
                 * Maps the JSON key lastChapterTime onto lastTime. getCollBookBean later copies
                 * that value into the CollBookBean's updated value.
                 */
                @SerializedName("lastChapterTime")
                private String lastTime;
                private String lastChapterNum;
                private String lastChapterName;
                private String imageUrl;
                /**
                 * wordCount and wordsCount are separate fields read from separate keys. Both are
                 * parcelled, but getCollBookBean copies only wordsCount.
                 */
                private String wordCount;
                /**
                 * Filled lazily by getCollBookBean, by setCollBookBean or from a Parcel. Gson
                 * would also fill it if the JSON had a collBookBean key.
                 */
                private CollBookBean collBookBean;
                private String popularity;

                private String readerRetain;
                private String wordsCount;
                private int writeStatus;
                private int cpFlag;

                public int getCpFlag() {
                    return cpFlag;
                }

                public void setCpFlag(int cpFlag) {
                    this.cpFlag = cpFlag;
                }


                /**
                 * Reads in exactly the order writeToParcel writes: 14 strings, the CollBookBean, 3
                 * more strings, then 2 ints. Adding or moving a field in one method without the
                 * other shifts every later value onto the wrong field.
                 */
                protected StoryListBean(Parcel in) {
                    this.id = in.readString();
                    this.name = in.readString();
                    this.defaultUrl = in.readString();
                    this.urlJson = in.readString();
                    this.author = in.readString();
                    this.gender = in.readString();
                    this.plate = in.readString();
                    this.intro = in.readString();
                    this.star = in.readString();
                    this.lastTime = in.readString();
                    this.lastChapterNum = in.readString();
                    this.lastChapterName = in.readString();
                    this.imageUrl = in.readString();
                    this.wordCount = in.readString();
                    // Passes CollBookBean's class loader so the nested parcelable class can be
                    // found when it is rebuilt.
                    this.collBookBean = in.readParcelable(CollBookBean.class.getClassLoader());
                    this.popularity = in.readString();
                    this.readerRetain = in.readString();
                    this.wordsCount = in.readString();
                    this.writeStatus = in.readInt();
                    this.cpFlag = in.readInt();
                }

                public String getPopularity() {
                    return popularity;
                }

                public void setPopularity(String popularity) {
                    this.popularity = popularity;
                }

                public String getWordsCount() {
                    return wordsCount;
                }

                public void setWordsCount(String wordsCount) {
                    this.wordsCount = wordsCount;
                }

                public int getWriteStatus() {
                    return writeStatus;
                }

                public void setWriteStatus(int writeStatus) {
                    this.writeStatus = writeStatus;
                }

                public String getReaderRetain() {
                    return readerRetain;
                }

                public void setReaderRetain(String readerRetain) {
                    this.readerRetain = readerRetain;
                }

                /**
                 * Leaves every field null or 0. Gson uses it, and so do callers that fill the bean
                 * through setters.
                 */
                public StoryListBean() {
                }

                /**
                 * Builds or refreshes the stored CollBookBean from this bean's fields. Both
                 * branches copy the same set of values and differ only in whether a new object is
                 * created first. Number parsing is guarded per field, so one bad value falls back
                 * to its default without stopping the rest.
                 */
                public CollBookBean getCollBookBean() {
                    // First call, or no CollBookBean was supplied: create one, then fill it.
                    if (collBookBean == null) {
                        collBookBean = new CollBookBean();
                        collBookBean.setTitle(this.name);
                        try {
                            // Example: lastChapterNum "128" gives 128. A null, empty or
                            // non-numeric value such as "12章" makes parseInt throw, and the catch
                            // sets 500.
                            collBookBean.setChaptersCount(Integer.parseInt(this.lastChapterNum));
                        } catch (Exception e) {
                            collBookBean.setChaptersCount(500);
                        }
                        collBookBean.setShortIntro(this.intro);
                        collBookBean.setUpdated(this.lastTime);
                        collBookBean.setLastChapter(this.lastChapterName);
                        collBookBean.setCover(this.imageUrl);
                        collBookBean.setPlate(this.plate);
                        collBookBean.setWordsCount(wordsCount);
                        collBookBean.setAuthor(this.author);
                        // Concatenating with "" turns the id into a String; a null id becomes the
                        // text "null", not a null reference.
                        collBookBean.set_id("" + this.id);
                        collBookBean.setCpFlag(this.cpFlag);
                        collBookBean.setUrlJson(urlJson);
                        try {
                            // jsoup's isBlank is true for null, empty or whitespace-only text,
                            // giving 0. Example: "1200" gives 1200, while " 12 " is not blank,
                            // fails parseInt because of the spaces, and falls to 0 in the catch.
                            collBookBean.setLatelyFollower(StringUtil.isBlank(this.popularity) ? 0 : Integer.parseInt(this.popularity));
                        }catch (Exception e){
                            collBookBean.setLatelyFollower(0);
                        }
                        try {
                            // A blank readerRetain is parsed as "0.0". Example: "45.5" gives 45.5,
                            // and "45%" throws, so the catch sets 0.0.
                            collBookBean.setRetentionRatio(Double.parseDouble(StringUtil.isBlank(this.readerRetain) ? "0.0" : this.readerRetain));
                        }catch (Exception e){
                            collBookBean.setRetentionRatio(0.0);
                        }
                    } else {
                        // Reuses the existing object, so any of its fields this method does not
                        // copy keep their values. The listed ones are overwritten from this bean
                        // on every call.
                        collBookBean.setTitle(this.name);
                        try {
                            collBookBean.setChaptersCount(Integer.parseInt(this.lastChapterNum));
                        } catch (Exception e) {
                            collBookBean.setChaptersCount(500);
                        }
                        collBookBean.setShortIntro(this.intro);
                        collBookBean.setUpdated(this.lastTime);
                        collBookBean.setPlate(this.plate);
                        collBookBean.setWordsCount(wordsCount);
                        collBookBean.setLastChapter(this.lastChapterName);
                        collBookBean.setCover(this.imageUrl);
                        collBookBean.setAuthor(this.author);
                        collBookBean.set_id("" + this.id);
                        collBookBean.setCpFlag(this.cpFlag);
                        collBookBean.setUrlJson(urlJson);
                        try {
                            collBookBean.setLatelyFollower(StringUtil.isBlank(this.popularity) ? 0 : Integer.parseInt(this.popularity));
                        }catch (Exception e){
                            collBookBean.setLatelyFollower(0);
                        }
                        try {
                            collBookBean.setRetentionRatio(Double.parseDouble(StringUtil.isBlank(this.readerRetain) ? "0.0" : this.readerRetain));
                        }catch (Exception e){
                            collBookBean.setRetentionRatio(0.0);
                        }
                    }
                    // Returns the stored instance itself, so changes a caller makes to the copied
                    // fields are lost on the next call, while other fields persist.
                    return collBookBean;
                }

                public void setCollBookBean(CollBookBean collBookBean) {
                    this.collBookBean = collBookBean;
                }

                public String getWordCount() {
                    return wordCount;
                }

                public void setWordCount(String wordCount) {
                    this.wordCount = wordCount;
                }

                public String getImageUrl() {
                    return imageUrl;
                }

                public void setImageUrl(String imageUrl) {
                    this.imageUrl = imageUrl;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }


                public String getDefaultUrl() {
                    return defaultUrl;
                }

                public void setDefaultUrl(String defaultUrl) {
                    this.defaultUrl = defaultUrl;
                }

                public String getUrlJson() {
                    return urlJson;
                }

                public void setUrlJson(String urlJson) {
                    this.urlJson = urlJson;
                }

                public String getAuthor() {
                    return author;
                }

                public void setAuthor(String author) {
                    this.author = author;
                }

                public String getGender() {
                    return gender;
                }

                public void setGender(String gender) {
                    this.gender = gender;
                }

                public String getPlate() {
                    return plate;
                }

                public void setPlate(String plate) {
                    this.plate = plate;
                }

                public String getInfo() {
                    return intro;
                }

                public void setInfo(String intro) {
                    this.intro = intro;
                }

                public String getStar() {
                    return star;
                }

                public void setStar(String star) {
                    this.star = star;
                }

                public String getLastTime() {
                    return lastTime;
                }

                public void setLastTime(String lastTime) {
                    this.lastTime = lastTime;
                }

                public String getLastChapterNum() {
                    return lastChapterNum;
                }

                public void setLastChapterNum(String lastChapterNum) {
                    this.lastChapterNum = lastChapterNum;
                }

                public String getLastChapterName() {
                    return lastChapterName;
                }

                public void setLastChapterName(String lastChapterName) {
                    this.lastChapterName = lastChapterName;
                }



                /**
                 * Writes fields in the order the Parcel constructor reads them. Any new field must
                 * be added to both methods at the same position.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.id);
                    dest.writeString(this.name);
                    dest.writeString(this.defaultUrl);
                    dest.writeString(this.urlJson);
                    dest.writeString(this.author);
                    dest.writeString(this.gender);
                    dest.writeString(this.plate);
                    dest.writeString(this.intro);
                    dest.writeString(this.star);
                    dest.writeString(this.lastTime);
                    dest.writeString(this.lastChapterNum);
                    dest.writeString(this.lastChapterName);
                    dest.writeString(this.imageUrl);
                    dest.writeString(this.wordCount);
                    // writeParcelable takes a Parcelable, so CollBookBean must implement it. The
                    // caller's flags are passed through unchanged.
                    dest.writeParcelable(this.collBookBean, flags);
                    dest.writeString(this.popularity);
                    dest.writeString(this.readerRetain);
                    dest.writeString(this.wordsCount);
                    dest.writeInt(this.writeStatus);
                    dest.writeInt(this.cpFlag);
                }

                /**
                 * 0 declares that the parcel carries no file descriptors.
                 */
                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Android looks up this static CREATOR field to rebuild StoryListBean instances
                 * from a Parcel. createFromParcel delegates to the protected constructor.
                 */
                public static final Parcelable.Creator<StoryListBean> CREATOR = new Parcelable.Creator<StoryListBean>() {
                    @Override
                    public StoryListBean createFromParcel(Parcel source) {
                        return new StoryListBean(source);
                    }

                    @Override
                    public StoryListBean[] newArray(int size) {
                        return new StoryListBean[size];
                    }
                };
            }


        }

        /**
         * A banner entry, used both in DataBean.bannerDtoList and in each section's banners list.
         * linkType and type are ints that read 0 when absent, and this class gives no meaning to
         * their values.
         */
        public static class BannerBean {

            private String appUrl;
            private String imageUrl;
            private String linkUrl;
            private String title;
            private int linkType;
            private int type;
            public int getLinkType() {
                return linkType;
            }

            public void setLinkType(int linkType) {
                this.linkType = linkType;
            }
            public String getAppUrl() {
                return appUrl;
            }

            public void setAppUrl(String appUrl) {
                this.appUrl = appUrl;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }
        }
    }

}
