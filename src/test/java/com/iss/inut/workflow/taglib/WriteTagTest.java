package com.iss.inut.workflow.taglib;

import static org.junit.Assert.assertEquals;

import java.util.Date;

import org.junit.Test;

public class WriteTagTest {

    @Test
    public void valuesOtherThanTextAndNumbersAreWrittenAsText() {
        WriteTag tag = new WriteTag();
        assertEquals("true", tag.formatValue(Boolean.TRUE));
        assertEquals(new Date(0).toString(), tag.formatValue(new Date(0)));
        tag.setFormat("yyyy");
        assertEquals("1970", tag.formatValue(new Date(10000000000L)));
    }
}
