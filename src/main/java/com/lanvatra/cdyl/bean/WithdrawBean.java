/*
 * Read-only holder of withdrawal options: a list of amounts, each with an id, a first flag and
 * cash beans, plus notes, balance and switch_money strings.
 */
package com.lanvatra.cdyl.bean;

import java.util.List;

public class WithdrawBean {

    private List<WithdrawalMoneyBean> withdrawal_money;
    private String notes;
    private String balance;
    private String switch_money;

    public List<WithdrawalMoneyBean> getWithdrawal_money() {
        return withdrawal_money;
    }

    public String getNotes() {
        return notes;
    }

    public String getBalance() {
        return balance;
    }

    public String getSwitch_money() {
        return switch_money;
    }

    public static class WithdrawalMoneyBean {
        private int id;
        private String amount;
        /**
         * if_first is an int flag and reads 0 when unset.
         */
        private int if_first;
        private int cash_beans;
        /**
         * setSelected is the only setter in this file, so selection state can change after the
         * object is built; it starts false.
         */
        private boolean selected;

        public int getId() {
            return id;
        }

        public String getAmount() {
            return amount;
        }

        public int getIf_first() {
            return if_first;
        }

        public int getCash_beans() {
            return cash_beans;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * Declares nothing; instances carry no data.
     */
    public static class AdCommonBean {
    }
}
