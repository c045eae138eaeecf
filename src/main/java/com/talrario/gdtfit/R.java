package com.talrario.gdtfit;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 0x7f100056;

        private string() {
        }
    }
}
