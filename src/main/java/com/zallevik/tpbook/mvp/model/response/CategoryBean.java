/*
 * Models a category response whose data holds two lists of plate entries, plateManList and
 * plateWomenList, both using the PlateManListBean type. Each entry carries a plate name, a count
 * num, a single plateImageUrl string and a list of image URLs read from the JSON key imageList.
 * Gson fills these fields by name, except where @SerializedName sets the key.
 */
package com.zallevik.tpbook.mvp.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @desc : 分类信息
 */
public class CategoryBean extends BaseBean{

    /**
     * data : {"plateManList":[{"plateImageUrl":"","plate":"都市","num":814},{"plateImageUrl":"","plate":"历史","num":85},{"plateImageUrl":"","plate":"科幻","num":106},{"plateImageUrl":"","plate":"仙侠","num":605},{"plateImageUrl":"","plate":"竞技","num":260},{"plateImageUrl":"","plate":"网游","num":636},{"plateImageUrl":"","plate":"奇幻","num":585}],"plateWomenList":[{"plateImageUrl":"","plate":"甜宠","num":19},{"plateImageUrl":"","plate":"校园","num":39},{"plateImageUrl":"","plate":"古言","num":116},{"plateImageUrl":"","plate":"现言","num":61},{"plateImageUrl":"","plate":"灵异","num":12},{"plateImageUrl":"","plate":"游戏","num":15},{"plateImageUrl":"","plate":"现实","num":8}]}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<PlateManListBean> plateManList;
        /**
         * Uses the same element type as plateManList, so code that reads entries works on either
         * list. Each list stays null when its key is missing.
         */
        private List<PlateManListBean> plateWomenList;

        public List<PlateManListBean> getPlateManList() {
            return plateManList;
        }

        public void setPlateManList(List<PlateManListBean> plateManList) {
            this.plateManList = plateManList;
        }

        public List<PlateManListBean> getPlateWomenList() {
            return plateWomenList;
        }

        public void setPlateWomenList(List<PlateManListBean> plateWomenList) {
            this.plateWomenList = plateWomenList;
        }

        public static class PlateManListBean {
            /**
             * plateImageUrl :
             * plate : 都市
             * num : 814
             */

            private String plateImageUrl;
            private String plate;
            /**
             * A primitive int, so an entry without num reads 0.
             */
            private int num;


            /**
             * The JSON key is imageList, not the field name. The field can be renamed freely, but
             * changing this annotation changes which key is read. The single plateImageUrl above
             * is a separate field.
             */
            @SerializedName("imageList")
            private List<String> plateImageUrls;

            public List<String> getPlateImageUrls() {
                return plateImageUrls;
            }

            public void setPlateImageUrls(List<String> plateImageUrls) {
                this.plateImageUrls = plateImageUrls;
            }

            public String getPlateImageUrl() {
                return plateImageUrl;
            }

            public void setPlateImageUrl(String plateImageUrl) {
                this.plateImageUrl = plateImageUrl;
            }

            public String getPlate() {
                return plate;
            }

            public void setPlate(String plate) {
                this.plate = plate;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }
        }
    }
}
