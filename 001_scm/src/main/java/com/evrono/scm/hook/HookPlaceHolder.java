package com.evrono.scm.hook;

/**
 * Marks a slot among a {@link Hook}'s values that is filled, in order, from the extra strings
 * passed to fire. The name tells which value goes there and stands in the hook's template.
 */
class HookPlaceHolder
{
    private String name;

    /**
     * @param name the name of the value this slot takes
     */
    HookPlaceHolder(String name)
    {
        this.name = name;
    }

    /**
     * @return the name of the slot
     */
    @Override
    public String toString()
    {
        return this.name;
    }
}
