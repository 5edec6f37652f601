/*
 * Serializable quiz with a fixed name and an id that is null when built with the one-argument
 * constructor. It keeps a growing list of game types, and getGameTypes returns that live list.
 * toString gives only the name.
 */
package com.evnorex.game.quiz.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A quiz of the portal with its game types.
 */
public class Quiz implements Serializable {
    private final String name;
    private final String id;
    private final List<GameType> gameTypes = new ArrayList<GameType>();

    public Quiz(String name) {
        this(name, null);
    }

    public Quiz(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public List<GameType> getGameTypes() {
        return gameTypes;
    }

    public void addGameType(GameType gameType) {
        gameTypes.add(gameType);
    }

    @Override
    public String toString() {
        return name;
    }
}
