/*
 * Groups the sections of a game home payload, each bound to its own nested class: rank, stamina,
 * round progress, next rank, answer statistics and base settings. Nested objects read null when
 * their key is missing, while their int fields read 0, so check the object before reading its
 * values. Only receive_physical_strength_num sits directly on the outer class, as a plain count.
 */
package com.lanvatra.cdyl.bean;

public class IdiomHomeBean {

    /**
     * Current rank name and numeric level. This is null when the payload omits the section.
     */
    private OfficialRankInfoBean official_rank_info;
    /**
     * The stamina section; see PhysicalStrengthInfoBean for why its status flag is boxed.
     */
    private PhysicalStrengthInfoBean physical_strength_info;

    public OfficialRankInfoBean getOfficial_rank_info() {
        return official_rank_info;
    }

    public void setOfficial_rank_info(OfficialRankInfoBean official_rank_info) {
        this.official_rank_info = official_rank_info;
    }

    public PhysicalStrengthInfoBean getPhysical_strength_info() {
        return physical_strength_info;
    }

    public void setPhysical_strength_info(PhysicalStrengthInfoBean physical_strength_info) {
        this.physical_strength_info = physical_strength_info;
    }

    /**
     * "round_id": 1, #  关卡ID
     * "current_progress": 10, # 闯关响应中的进度数值
     * "total_progress": 50    # 总进度
     */

    private RoundProgressInfoBean round_progress_info;
    /**
     * A top-level int, so a missing key reads as 0 and cannot be told apart from an actual 0.
     */
    private int receive_physical_strength_num;

    public RoundProgressInfoBean getRound_progress_info() {
        return round_progress_info;
    }

    public void setRound_progress_info(RoundProgressInfoBean round_progress_info) {
        this.round_progress_info = round_progress_info;
    }

    /**
     * next_official_rank_diff_round : 20 # 差几关升级
     * next_official_rank_name : 从九品巡捕 # 下一个官位名称
     */

    private NextOfficialRankInfoBean next_official_rank_info;

    public NextOfficialRankInfoBean getNext_official_rank_info() {
        return next_official_rank_info;
    }

    public void setNext_official_rank_info(NextOfficialRankInfoBean next_official_rank_info) {
        this.next_official_rank_info = next_official_rank_info;
    }

    /**
     * "total_answer_num": 11, # 参与答题 次数
     * "transcend_proportion_value": "33" # 超越 百分比
     */

    private TranscendInfoBean transcend_info;

    public TranscendInfoBean getTranscend_info() {
        return transcend_info;
    }

    public void setTranscend_info(TranscendInfoBean transcend_info) {
        this.transcend_info = transcend_info;
    }

    /**
     * "idiom_base_setting":{
     * "round_chest_double_num":3#闯关宝箱倍数
     * }
     */

    private IdiomBaseSettingBean idiom_base_setting;

    public IdiomBaseSettingBean getIdiom_base_setting() {
        return idiom_base_setting;
    }

    public void setIdiom_base_setting(IdiomBaseSettingBean idiom_base_setting) {
        this.idiom_base_setting = idiom_base_setting;
    }

    public int getReceive_physical_strength_num() {
        return receive_physical_strength_num;
    }

    public void setReceive_physical_strength_num(int receive_physical_strength_num) {
        this.receive_physical_strength_num = receive_physical_strength_num;
    }

    /**
     * Holds only round_chest_double_num, an int multiplier. With the sample's 3, a chest worth 10
     * becomes 30 when a caller applies it.
     */
    public static class IdiomBaseSettingBean {
        /**
         * round_chest_double_num : 3
         */

        private int round_chest_double_num;

        public int getRound_chest_double_num() {
            return round_chest_double_num;
        }

        public void setRound_chest_double_num(int round_chest_double_num) {
            this.round_chest_double_num = round_chest_double_num;
        }
    }

    public static class TranscendInfoBean {
        private int total_answer_num;
        /**
         * The value is a percentage, so the sample's 33 means 33 % and not 0.33.
         */
        private float transcend_proportion_value;

        public int getTotal_answer_num() {
            return total_answer_num;
        }

        public void setTotal_answer_num(int total_answer_num) {
            this.total_answer_num = total_answer_num;
        }

        public float getTranscend_proportion_value() {
            return transcend_proportion_value;
        }

        public void setTranscend_proportion_value(float transcend_proportion_value) {
            this.transcend_proportion_value = transcend_proportion_value;
        }
    }


    /**
     * diff_round counts the rounds still remaining, such as 20, and is not a target round id.
     */
    public static class NextOfficialRankInfoBean {
        private int next_official_rank_diff_round;
        private String next_official_rank_name;

        public int getNext_official_rank_diff_round() {
            return next_official_rank_diff_round;
        }

        public void setNext_official_rank_diff_round(int next_official_rank_diff_round) {
            this.next_official_rank_diff_round = next_official_rank_diff_round;
        }

        public String getNext_official_rank_name() {
            return next_official_rank_name;
        }

        public void setNext_official_rank_name(String next_official_rank_name) {
            this.next_official_rank_name = next_official_rank_name;
        }
    }


    /**
     * Progress within one round, given as current_progress out of total_progress. For 10 of 50 the
     * ratio is 0.2, but dividing the two ints gives 0, so convert to float first.
     */
    public static class RoundProgressInfoBean {
        private int round_id;
        private int current_progress;
        private int total_progress;

        public int getRound_id() {
            return round_id;
        }

        public void setRound_id(int round_id) {
            this.round_id = round_id;
        }

        public int getCurrent_progress() {
            return current_progress;
        }

        public void setCurrent_progress(int current_progress) {
            this.current_progress = current_progress;
        }

        public int getTotal_progress() {
            return total_progress;
        }

        public void setTotal_progress(int total_progress) {
            this.total_progress = total_progress;
        }
    }


    /**
     * Stamina value, recovery time per point, and whether stamina is sufficient, in the units of
     * the sample comment.
     */
    public static class PhysicalStrengthInfoBean {
        /***
         * "physical_strength":10  # 体力值
         * "physical_strength_status":true  #体力值是否足够生成第一种关卡 true足够  false 不够
         * "auto_recovery_time":10000  #一个体力恢复时间(单位秒)
         */
        private int physical_strength;
        /**
         * Recovery time for one stamina point, in seconds, held as a long. Five missing points at
         * the sample's 10000 s take 50000 s.
         */
        private long auto_recovery_time;
        /**
         * A boxed Boolean, so an absent key stays null rather than false. Unboxing it into a
         * boolean, as in an if, throws NullPointerException when it is null.
         */
        private Boolean physical_strength_status;

        /**
         * Returns the boxed value unchanged, which can be null.
         */
        public Boolean isPhysical_strength_status() {
            return physical_strength_status;
        }

        public void setPhysical_strength_status(Boolean physical_strength_status) {
            this.physical_strength_status = physical_strength_status;
        }

        public int getPhysical_strength() {
            return physical_strength;
        }

        public void setPhysical_strength(int physical_strength) {
            this.physical_strength = physical_strength;
        }

        public long getAuto_recovery_time() {
            return auto_recovery_time;
        }

        public void setAuto_recovery_time(long auto_recovery_time) {
            this.auto_recovery_time = auto_recovery_time;
        }
    }

    /**
     * Rank name as text plus its level number. level is an int and reads 0 when missing.
     */
    public static class OfficialRankInfoBean {
        private String name;
        private int level;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }
    }
}
