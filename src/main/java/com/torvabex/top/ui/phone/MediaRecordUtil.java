package com.torvabex.top.ui.phone;

/** The call screen's recorder slot; a SIP call is recorded by the call itself (AudioRecordUtil names the file). */
public class MediaRecordUtil {
}
