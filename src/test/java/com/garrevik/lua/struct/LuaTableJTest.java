/*
 * Checks the Lua table text that LuaTableJ writes: braces around each field, written as
 * key="value" and followed by a comma.
 */
package com.garrevik.lua.struct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LuaTableJTest {

	@Test
	public void writesTheFieldsAsALuaTable() {
		LuaTableJ table = new LuaTableJ();
		assertEquals("{}", table.toString());

		table.addField("name", "first");
		// A repeated key keeps only its last value.
		table.addField("name", "last");
		// A null value is written as an empty string.
		table.addField("city", null);
		String lua = table.toString();
		// The field order is not fixed, so either order is accepted.
		assertTrue(lua, lua.equals("{name=\"last\",city=\"\",}") || lua.equals("{city=\"\",name=\"last\",}"));
	}

	@Test
	public void escapesQuotesBackslashesAndLineBreaksInValues() {
		LuaTableJ table = new LuaTableJ();
		table.addField("nick", "a\"b\\c\nd\re");
		// Quotes, backslashes, \n and \r are each escaped with a backslash.
		assertEquals("{nick=\"a\\\"b\\\\c\\nd\\re\",}", table.toString());
	}
}
