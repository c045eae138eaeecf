/*
 * Read-only holder of the reply to an idiom answer: two boolean flags plus nested upgrade, round
 * chest reward, user and answer reward objects. The two reward classes carry the same four fields,
 * so either one is read the same way.
 */
package com.lanvatra.cdyl.bean;

public class IdiomAnswerBean {

    /**
     * These are plain booleans, so an unset value reads as false rather than null.
     */
    private boolean if_upgrade;
    private boolean this_round_end;
    private UpgradeInfoBean upgrade_info;
    private RoundChestRewardInfoBean round_chest_reward_info;
    private UserInfoBean user_info;
    private IdiomAnswerRewardInfoBean idiom_answer_reward_info;

    public boolean isIf_upgrade() {
        return if_upgrade;
    }

    public boolean isThis_round_end() {
        return this_round_end;
    }

    public UpgradeInfoBean getUpgrade_info() {
        return upgrade_info;
    }

    public RoundChestRewardInfoBean getRound_chest_reward_info() {
        return round_chest_reward_info;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public IdiomAnswerRewardInfoBean getIdiom_answer_reward_info() {
        return idiom_answer_reward_info;
    }

    /**
     * A level and name pair, like the rank classes in SalaryInfoBean.
     */
    public static class UpgradeInfoBean {
        private int level;
        private String name;

        public int getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }
    }

    public static class RoundChestRewardInfoBean {
        /**
         * is_double is an int rather than a boolean, and reads 0 when unset.
         */
        private int is_double;
        private int amount;
        private String reward_doubling_type;
        private int reward_doubling_id;

        public int getIs_double() {
            return is_double;
        }

        public int getAmount() {
            return amount;
        }

        public String getReward_doubling_type() {
            return reward_doubling_type;
        }

        public int getReward_doubling_id() {
            return reward_doubling_id;
        }
    }

    public static class UserInfoBean {
        /**
         * Both values are strings, so arithmetic on them needs parsing first.
         */
        private String balance;
        private String rmb;

        public String getBalance() {
            return balance;
        }

        public String getRmb() {
            return rmb;
        }
    }

    /**
     * Same fields as RoundChestRewardInfoBean in a different order; the two classes are still not
     * interchangeable types.
     */
    public static class IdiomAnswerRewardInfoBean {
        private int amount;
        private int is_double;
        private String reward_doubling_type;
        private int reward_doubling_id;

        public int getAmount() {
            return amount;
        }

        public int getIs_double() {
            return is_double;
        }

        public String getReward_doubling_type() {
            return reward_doubling_type;
        }

        public int getReward_doubling_id() {
            return reward_doubling_id;
        }
    }
}
