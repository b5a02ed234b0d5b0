/*
 * Pairs a position, given by the constructor as px and py, with a queue of every DIR value; x and
 * y are public fields that nothing here assigns.
 */
package com.rennenia.maze;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class MazePoint{

        public int x;
        public int y;
        public int px;
        public int py;

        public Queue<MazeGenerator.DIR> dirs;
        
        public MazePoint(int mazePX, int mazePY) {
                this.px = mazePX;
                this.py = mazePY;
                this.dirs = getRandomDirs();
        }

    /**
     * The queue holds all four directions in declaration order E, N, S, W; nothing here shuffles
     * them.
     */
    private Queue<MazeGenerator.DIR> getRandomDirs() {
                
                MazeGenerator.DIR[] dirs = MazeGenerator.DIR.values();
            final List<MazeGenerator.DIR> dirsList = Arrays.asList(dirs);
                return new LinkedList<MazeGenerator.DIR>(dirsList);
        }
}
