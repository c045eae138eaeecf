/*
 * Groups eighteen values in flat fields, three of them lists of static nested holders:
 * QuantityStageRewardsBean, WinningsMessagesBean and PreScratchElementsBean. Every accessor only
 * reads or writes its own field, so nothing keeps the values consistent; gold_available_times, for
 * example, is not capped by gold_times_per_day. Unset ints read 0, and unset Strings and lists
 * read null. Nothing overrides equals or hashCode, so instances compare by identity.
 */
package com.lanvatra.cdyl.bean;

import java.util.List;

public class ScratchHomeBean {

    /**
     * The int counters accept any value, including negatives, because the setters do no range
     * checks.
     */
    private int element_quantity_times_per_stage;
    private int element_quantity_available_times;
    /**
     * element_quantity_ranking_daily_champion_reward_rmb is an int, while the rmb fields elsewhere
     * in this package, such as ScratchElementBen.rmb, are Strings.
     */
    private int element_quantity_ranking_daily_champion_reward_rmb;
    private int max_quantity_stage_quantity;
    /**
     * max_quantity_stage_reward_text and max_quantity_stage_reward_type_text are Strings kept
     * beside the int max_quantity_stage_quantity. Nothing ties any of the three to the entries of
     * quantity_stage_rewards.
     */
    private String max_quantity_stage_reward_text;
    private String max_quantity_stage_reward_type_text;
    private int balance;
    private int gold_times_per_day;
    private int gold_available_times;
    private String event_rules;
    /**
     * As an int, 0 here is both the unset default and a real value, so the two cannot be told
     * apart.
     */
    private int element_quantity_next_refresh_seconds;
    private String valid_element_image_url;
    /**
     * pre_scratch_quantity_cache_key matches the field of the same name in ScratchElementBen, and
     * pre_scratch_gold_amount_cache_key matches ScratchGoldBean. A value can therefore be moved
     * across with the matching getter and setter.
     */
    private String pre_scratch_quantity_cache_key;
    /**
     * pre_scratch_gold_amount is a String, unlike the int reward_amount of ScratchGoldBean, so
     * moving one into the other needs parsing or formatting.
     */
    private String pre_scratch_gold_amount;
    private String pre_scratch_gold_amount_cache_key;
    /**
     * All three lists start null and are stored and returned by reference, never copied. Changes
     * made through a getter's result therefore show up in this bean.
     */
    private List<QuantityStageRewardsBean> quantity_stage_rewards;
    private List<WinningsMessagesBean> winnings_messages;
    private List<PreScratchElementsBean> pre_scratch_elements;

    public int getElement_quantity_ranking_daily_champion_reward_rmb() {
        return element_quantity_ranking_daily_champion_reward_rmb;
    }

    public void setElement_quantity_ranking_daily_champion_reward_rmb(int element_quantity_ranking_daily_champion_reward_rmb) {
        this.element_quantity_ranking_daily_champion_reward_rmb = element_quantity_ranking_daily_champion_reward_rmb;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getElement_quantity_times_per_stage() {
        return element_quantity_times_per_stage;
    }

    public void setElement_quantity_times_per_stage(int element_quantity_times_per_stage) {
        this.element_quantity_times_per_stage = element_quantity_times_per_stage;
    }

    public int getElement_quantity_available_times() {
        return element_quantity_available_times;
    }

    public void setElement_quantity_available_times(int element_quantity_available_times) {
        this.element_quantity_available_times = element_quantity_available_times;
    }

    public String getValid_element_image_url() {
        return valid_element_image_url;
    }

    public void setValid_element_image_url(String valid_element_image_url) {
        this.valid_element_image_url = valid_element_image_url;
    }

    public int getMax_quantity_stage_quantity() {
        return max_quantity_stage_quantity;
    }

    public void setMax_quantity_stage_quantity(int max_quantity_stage_quantity) {
        this.max_quantity_stage_quantity = max_quantity_stage_quantity;
    }

    public String getMax_quantity_stage_reward_text() {
        return max_quantity_stage_reward_text;
    }

    public void setMax_quantity_stage_reward_text(String max_quantity_stage_reward_text) {
        this.max_quantity_stage_reward_text = max_quantity_stage_reward_text;
    }

    public String getMax_quantity_stage_reward_type_text() {
        return max_quantity_stage_reward_type_text;
    }

    public void setMax_quantity_stage_reward_type_text(String max_quantity_stage_reward_type_text) {
        this.max_quantity_stage_reward_type_text = max_quantity_stage_reward_type_text;
    }

    public int getGold_times_per_day() {
        return gold_times_per_day;
    }

    public void setGold_times_per_day(int gold_times_per_day) {
        this.gold_times_per_day = gold_times_per_day;
    }

    public int getGold_available_times() {
        return gold_available_times;
    }

    public void setGold_available_times(int gold_available_times) {
        this.gold_available_times = gold_available_times;
    }

    public String getEvent_rules() {
        return event_rules;
    }

    public void setEvent_rules(String event_rules) {
        this.event_rules = event_rules;
    }

    public int getElement_quantity_next_refresh_seconds() {
        return element_quantity_next_refresh_seconds;
    }

    public void setElement_quantity_next_refresh_seconds(int element_quantity_next_refresh_seconds) {
        this.element_quantity_next_refresh_seconds = element_quantity_next_refresh_seconds;
    }

    public List<QuantityStageRewardsBean> getQuantity_stage_rewards() {
        return quantity_stage_rewards;
    }

    public void setQuantity_stage_rewards(List<QuantityStageRewardsBean> quantity_stage_rewards) {
        this.quantity_stage_rewards = quantity_stage_rewards;
    }

    public List<WinningsMessagesBean> getWinnings_messages() {
        return winnings_messages;
    }

    public void setWinnings_messages(List<WinningsMessagesBean> winnings_messages) {
        this.winnings_messages = winnings_messages;
    }

    public String getPre_scratch_quantity_cache_key() {
        return pre_scratch_quantity_cache_key;
    }

    public void setPre_scratch_quantity_cache_key(String pre_scratch_quantity_cache_key) {
        this.pre_scratch_quantity_cache_key = pre_scratch_quantity_cache_key;
    }

    /**
     * ScratchHomeBean.PreScratchElementsBean names the same nested type as the field's
     * declaration; the qualifier changes nothing.
     */
    public List<ScratchHomeBean.PreScratchElementsBean> getPre_scratch_elements() {
        return pre_scratch_elements;
    }

    public void setPre_scratch_elements(List<ScratchHomeBean.PreScratchElementsBean> pre_scratch_elements) {
        this.pre_scratch_elements = pre_scratch_elements;
    }

    public String getPre_scratch_gold_amount() {
        return pre_scratch_gold_amount;
    }

    public void setPre_scratch_gold_amount(String pre_scratch_gold_amount) {
        this.pre_scratch_gold_amount = pre_scratch_gold_amount;
    }

    public String getPre_scratch_gold_amount_cache_key() {
        return pre_scratch_gold_amount_cache_key;
    }

    public void setPre_scratch_gold_amount_cache_key(String pre_scratch_gold_amount_cache_key) {
        this.pre_scratch_gold_amount_cache_key = pre_scratch_gold_amount_cache_key;
    }

    /**
     * Static nested, so instances are created without an outer ScratchHomeBean. Its reward_amount
     * is a String, unlike the int reward_type beside it.
     */
    public static class QuantityStageRewardsBean {

        private int quantity;
        private int reward_type;
        private String reward_amount;

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public String getReward_amount() {
            return reward_amount;
        }

        public void setReward_amount(String reward_amount) {
            this.reward_amount = reward_amount;
        }

        public int getReward_type() {
            return reward_type;
        }

        public void setReward_type(int reward_type) {
            this.reward_type = reward_type;
        }
    }

    /**
     * Two Strings, avatar and content, both null until set; no method formats or checks them.
     */
    public static class WinningsMessagesBean {

        private String avatar;
        private String content;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * Static nested holder whose is_valid is a Boolean wrapper, so it has three states: true,
     * false, and null when never set.
     */
    public static class PreScratchElementsBean {

        private String image_url;
        private Boolean is_valid;

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        /**
         * Returns the wrapper itself; using it directly in a condition unboxes it and throws
         * NullPointerException when is_valid is null.
         */
        public Boolean isIs_valid() {
            return is_valid;
        }

        public void setIs_valid(Boolean is_valid) {
            this.is_valid = is_valid;
        }
    }
}
