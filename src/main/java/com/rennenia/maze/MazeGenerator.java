/*
 * Carves a random maze by depth-first search on a worker thread with a large stack, converts it
 * into a grid of wall and open cells, enlarges that grid twice, then turns runs of wall cells into
 * coloured AndEngine rectangles and static Box2D bodies. The constructor carves the maze; drawMaze
 * then runs display, the two doubleMaze passes, the builder for AppSettings.MODE, createWalls, and
 * finally attaches the group to the scene. In Blind mode the builder also fills mRectanglesBlind
 * index-for-index with mRectangles, and the handler from updateVisibility uses that pairing each
 * frame to show only walls near the ball.
 */
package com.rennenia.maze;

import android.util.Log;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.rennenia.support.andengine.SpriteAddons;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;

public class MazeGenerator {
	private static final String TAG = "MazeGenerator";
	/**
	 * Pixel edge of one cell of the twice-doubled grid; every wall position, width and height
	 * below is a multiple of it before padding is added.
	 */
	public static float RECT_SIZE  = 6;
	
	/**
	 * These padding fields are static and each constructor overwrites them, so all instances draw
	 * with the values of the most recently constructed one.
	 */
	public static int MAZE_PADDING_WIDTH = 15;
	public static int MAZE_PADDING_HEIGHT = 0;
	
	/**
	 * The start cell must lie inside the maze, so x and y must both exceed 2, or the first carve
	 * indexes outside the maze array.
	 */
	public static int MAZE_START_POINT_X = 2;
	public static int MAZE_START_POINT_Y = 2;
	
	private Scene mScene;
	private Entity mRectangleGroup;
	
	private PhysicsWorld mPhysicsWorld;
	
	/**
	 * Set by the generator thread once carving ends; because the constructor joins that thread, it
	 * is already true on return unless the join was interrupted.
	 */
	protected boolean isOver;
	private List<Rectangle> mRectangles;
	private List<Rectangle> mRectanglesBlind;
	private VertexBufferObjectManager mVbom;
	/**
	 * Indexed [row][column], so [y][x], unlike the maze array; sized (2y+1) by (2x+1) with 1 for
	 * wall and 0 for open, and written only by display.
	 */
	private int[][] maze_binary;
	/**
	 * Indexed [x][y]; each cell holds the OR of the DIR bits of its open passages, so 0 means the
	 * carver has not reached it yet.
	 */
	final private int[][] maze;
	final private int x;
	final private int y;
	private Color mColor = Color.BLACK;
    
    public static enum DIR {
        E (4, 1, 0), 
        N (1, 0, -1), 
        S (2, 0, 1),
        W (8, -1, 0); 
        private final int bit;
        private final int dx;
        private final int dy;
        private DIR opposite;
        
        static {
            N.opposite = S;
            S.opposite = N;
            E.opposite = W;
            W.opposite = E;
        }
        
        private DIR (int bit, int dx, int dy) {
            this.bit = bit;
            this.dx = dx;
            this.dy = dy;
        }  
    };
    
    private static boolean between(int v, int upper) {
        return (v >= 0) && (v < upper);
    }
    
    public MazeGenerator(final int x, final int y, Scene scene, PhysicsWorld physicsWorld, VertexBufferObjectManager vbom) {
        
    	this.x = x;
        this.y = y;
        
        this.mScene = scene;
        this.mPhysicsWorld = physicsWorld;
        this.mVbom = vbom;
        
        mRectangles = new ArrayList<Rectangle>();
        mRectanglesBlind = new ArrayList<Rectangle>();
        
        mRectangleGroup = new Entity(0,0);
        
        maze = new int[this.x][this.y];
        int[] size =new int[2];
        size[0] =(this.y * 2) + 1;
        size[1] = (this.x * 2) + 1;
        
        // After two doublings the grid is 8x+7 cells wide, so half its width is about 4x cells;
        // with x = 10 and RECT_SIZE 6 this subtracts 240 pixels from half the screen width.
        MAZE_PADDING_WIDTH = (int) ((SpriteAddons.WIDTH/2.0f) - (this.x*RECT_SIZE*4));
        MAZE_PADDING_HEIGHT = (int) ((SpriteAddons.HEIGHT/2.0f) - (this.y*RECT_SIZE*4));
        
        MAZE_PADDING_HEIGHT += 10; 
        
        
        maze_binary = new int[size[0] ][size[1] ];
        
        
        ThreadGroup threadGroup = new ThreadGroup("threadGroup");
        
        Runnable runnableObject = new Runnable() {
            public void run() {
            	generateMaze(MAZE_START_POINT_X, MAZE_START_POINT_Y);
            	isOver = true;    	
            }
        };
        
        // large stack size for the recursive generator
        this.generatorThread = new Thread(threadGroup, runnableObject, "MazeGenerator", 2000000);

        // The join makes construction synchronous, so the maze is fully carved before the
        // constructor returns.
        generatorThread.start();
	    try {
	           generatorThread.join();
	    } catch (InterruptedException e) {
	            // When the join is interrupted, the constructor returns while the generator thread
	            // may still be carving.
	            e.printStackTrace();
	    }
    }
    
    /**
     * drawMaze attaches to whichever scene is set at that moment, so any change must come before
     * it.
     */
    public void setScene(Scene scene){
    	this.mScene = scene;
    } 
    
    /**
     * The colour is applied only while the wall builders run, so later calls do not recolour walls
     * already drawn.
     */
    public void setColor(Color color){
    	this.mColor = color;
    }
    
    /**
     * Incremented once per finished generateMaze call; each cell is entered at most once, so a
     * complete maze ends with x*y.
     */
    private int debugIterator = 0;
    
    /**
     * Only the N (1) and W (8) bits are read; the south and east walls come from the neighbouring
     * cells' N and W bits and from the border rows written below.
     */
    public void display() {
    	int maze_b_y = 0;
    	 for (int _y = 0; _y < this.y; _y++) {
             
            int maze_b_x = 0;
          for (int _x = 0; _x < this.x; _x++) {
              System.out.print((this.maze[_x][_y] & 1) == 0 ?  "+---": "+   ");
              // Top row of a cell: the corner is always wall, and the cell after it is wall unless
              // the north passage is open. For example, a cell value of 5 (N|E) gives 1,0 here and
              // 1,0 in the next row, because W is closed.
              if((this.maze[_x][_y] & 1) == 0) {
              	this.maze_binary[maze_b_y][maze_b_x] = 1;
              	this.maze_binary[maze_b_y][maze_b_x+1] = 1;
              }else{
            	  	this.maze_binary[maze_b_y][maze_b_x] = 1;
            	  	this.maze_binary[maze_b_y][maze_b_x+1] = 0;
              }
              maze_b_x+=2;
          }
          
          System.out.println("+");
          // The last column is set to 1 on every row, forming the east border.
          this.maze_binary[maze_b_y][this.maze_binary[0].length - 1] = 1;
       
          maze_b_x=0;
          for (int _x = 0; _x < this.x; _x++) {
        	  System.out.print((this.maze[_x][_y] & 8) == 0 ? "|   " : "    ");
              if ((this.maze[_x][_y] & 8) == 0) {
            	  this.maze_binary[maze_b_y + 1][maze_b_x] = 1;
            	  this.maze_binary[maze_b_y + 1][maze_b_x+1] = 0;
              }
              else{
            	  // The interior cell at maze_b_x+1 is open in both branches; only the west side
            	  // changes.
            	  this.maze_binary[maze_b_y + 1][maze_b_x] = 0;
            	  this.maze_binary[maze_b_y + 1][maze_b_x+1] = 0;
              }
              
              maze_b_x+=2;
          }
          System.out.println("|");
          this.maze_binary[maze_b_y + 1][this.maze_binary[0].length - 1] = 1;
          
          maze_b_y +=2;
        }
        for (int _x = 0; _x < this.x; _x++) System.out.print("+---");
        
        System.out.println("+");
        
        // Fills the final row with wall, forming the south border.
        for(int i=0; i < this.maze_binary[0].length; i++){
            try{
                this.maze_binary[this.maze_binary.length - 1 ][i] = 1;
            }catch(Exception e){}
        }
      
    }
    
    /**
     * Each doubleMaze pass roughly doubles the resolution, so walls become runs of cells long enough
     * to draw as rectangles. Physics bodies are made only after the mode-specific builder has
     * filled mRectangles.
     */
    public void drawMaze(){
    	
    	this.display();
        
    	// display must run first, because doubleMaze reads the maze_binary array that display
    	// fills.
    	int[][] bigMaze = doubleMaze(this.getMazeBinary());
        bigMaze = doubleMaze(bigMaze);
        
        if(AppSettings.MODE == MazeMode.Normal){
        	this.buildWallsGraphics(bigMaze);
        }
        
        if(AppSettings.MODE == MazeMode.Blind){
        	this.buildWallsGraphicsBlind(bigMaze);
        }
        
        // Bodies are built from mRectangles, so this call has to follow whichever builder filled
        // that list.
        this.createWalls();
        
        this.mScene.attachChild(mRectangleGroup);
        
    }
    
    public int[][] getMazeBinary(){
        return this.maze_binary;
    }
    
    /**
     * Removes the drawn walls from the scene and empties mRectangles and mRectanglesBlind.
     */
    public void restart(){
        // Empties both lists so that a later drawMaze call starts from no rectangles; otherwise
        // the Blind index pairing would no longer hold.
        mRectangleGroup.detachChildren();
        mRectangleGroup.detachSelf();
        mRectangles.clear();
        mRectanglesBlind.clear();
        System.gc();
    }
    
    private Thread generatorThread;
    
    private void generateMaze(int cx, int cy) {
    try{
    	// values() returns a new array on each call, so shuffling through asList reorders only
    	// this call's copy.
    	DIR[] dirs = DIR.values();
        final List<DIR> dirsList = Arrays.asList(dirs);
        Collections.shuffle(dirsList);
        for (DIR dir : dirsList) {
            int nx = cx + dir.dx;
            int ny = cy + dir.dy;
            if (between(nx, x) && between(ny, y)
                    && (maze[nx][ny] == 0)) {
                // Both sides are marked, so the neighbour is non-zero before the recursion and
                // cannot be entered again.
                maze[cx][cy] |= dir.bit;
                maze[nx][ny] |= dir.opposite.bit;
                generateMaze(nx, ny);
            }
        }
    } catch (java.lang.StackOverflowError e){
        Log.w(TAG,"StackOverflowError");
    }

        debugIterator += 1;
        Log.d(TAG, "Iterator : " + debugIterator);
    }
    
    private int[][] doubleMaze(int[][] grid){
        int[] size =new int[2];
        size[0] =(grid.length * 2) + 1;
        size[1] = (grid[0].length * 2) + 1;
        int[][]	bigMaze = new int[size[0]][size[1]];
        
        int b_y = 0;
        for(int y=0;y < grid.length; y++){
            int b_x =0;
            for(int x=0; x< grid[0].length; x++ ){
                
                // Source cells land only on even indices up to 2*(len-1), so the last row and the
                // last column of bigMaze always stay 0.
                if(grid[y][x] != 0){
                    bigMaze[b_y][b_x] = grid[y][x];
                }
                else{
                    bigMaze[b_y][b_x] = 0;
                }
                
                b_x+=2;
            }
            b_y += 2;
        }
        
       
        // The +1 and +2 reads stay in range because the last even row and column hold 0, which
        // fails the == 1 test. For example, a source row 1,1 becomes 1,0,1,0,0 and then 1,1,1,0,0,
        // while 1,0,1 becomes 1,0,0,0,1, so gaps widen to three cells.
        for(int y=0;y < bigMaze.length; y+=2){
            for(int x=0; x < bigMaze[0].length; x+=2 ){
                if(bigMaze[y][x] == 1){
                        if(bigMaze[y][x + 1] == 0 && bigMaze[y][x + 2] == 1){
                            bigMaze[y][x + 1] = 1;
                        }
                        if(bigMaze[y+1][x] == 0 && bigMaze[y+2][x] == 1){
                            bigMaze[y+1][x] = 1;
                        }
                }
            }
        }
        
        return bigMaze;
    }
    

    public IUpdateHandler updateVisibility(final Sprite mazeBall, final Sprite mazeHole, final float viewFactor){
             return new IUpdateHandler() {

            	 	@Override
            	 	public void reset() {
            	 	}
						@Override
						public void onUpdate(float pSecondsElapsed) {
				 
				                  int x = (int)mazeBall.getX();
				                  int y = (int)mazeBall.getY();
				                  int w = (int) mazeBall.getWidth();  
				                  int h = (int) mazeBall.getHeight();  
				        		 
				                  // The probe takes the ball's position and its size scaled by
				                  // viewFactor; it is never attached to the scene and is used only
				                  // for collision tests.
				                  Rectangle rect = new Rectangle(x, y, w * viewFactor, h * viewFactor, mVbom);
	            				  
	            				  // mRectanglesBlind is filled only in Blind mode, and in the same
	            				  // order as mRectangles, so in Normal mode this loop does
	            				  // nothing.
	            				  for (int i = 0; i< mRectanglesBlind.size(); i++) {
	            					  Rectangle rectangle = mRectanglesBlind.get(i);
	            					  if(rectangle.collidesWith(rect)){
	            						  mRectangles.get(i).setVisible(true); 
	            					  }else{
	            						  mRectangles.get(i).setVisible(false); 
	            					  } 
	            				  }
	            				
	            				  
	            				  if(mazeHole.collidesWith(rect)){
	            					  mazeHole.setVisible(true);
		        				  }else{
		        					  mazeHole.setVisible(false);
		        				  }
	            				  
						}
            };
     }
    
    /**
     * Runs of 1s longer than one cell become rectangles, first along rows and then along columns.
     * A run is only emitted when a 0 follows it, and the 0 border from doubleMaze guarantees one.
     * Isolated single cells are not drawn.
     */
    private void buildWallsGraphics(int[][] bigMaze){
        // wallRun serves only as a counter; its size is the length of the current run of 1s.
        List<Integer> wallRun = null;
        int x, y, width, height;
        for(int i=0; i < bigMaze.length; i++){
            wallRun = new ArrayList<Integer>();
            for(int j=0; j < bigMaze[0].length; j++){
                if(bigMaze[i][j] == 1){
                    wallRun.add(1);
                }else{
                    
                    if(wallRun.size() > 1){
                        
                        // With RECT_SIZE 6, a run over columns 7 to 9 ends at j = 10, giving x =
                        // (10 - 1) * 6 = 54 and a width of 18, before padding is added.
                        x = (int) (((j - (wallRun.size()/2)) ) * RECT_SIZE );
                        y = (int)(i * RECT_SIZE);
                        
                        width = (int) (((wallRun.size()) ) * RECT_SIZE );
                        
                        x += MAZE_PADDING_WIDTH;
                        y += MAZE_PADDING_HEIGHT;
                        
                        this.mRectangles.add(new Rectangle(x, y, width,  RECT_SIZE, this.mVbom));
                    }  
                    wallRun.clear();
                }
            }
        }
        
      
        for(int i=0; i < bigMaze[0].length; i++){
            
        	wallRun = new ArrayList<Integer>();
            
            for(int j=0; j < bigMaze.length; j++){
                if(bigMaze[j][i] == 1){
                    wallRun.add(1);
                }else{
                    if(wallRun.size() > 1){
                        // A run over rows 7 to 9 ends at j = 10, giving y = (10 - 2) * 6 = 48; the
                        // column is taken as i + 1 rather than i.
                        y =  (int)((j - ((wallRun.size()+1)/2)) *  RECT_SIZE);
                        x = (int) ((i + 1) * RECT_SIZE);
                        height = (int)((wallRun.size() ) *  RECT_SIZE );
                        width = (int) RECT_SIZE;
                        
                        x += MAZE_PADDING_WIDTH;
                        y += MAZE_PADDING_HEIGHT;
                        
                        this.mRectangles.add(new Rectangle(x,y, width,  height, this.mVbom));
                        
                    }
                    wallRun.clear();
                }
            }
        }
        
        Iterator<Rectangle> it = mRectangles.iterator();
        while (it.hasNext()) {
        	Rectangle rect = it.next();
        	rect.setColor(mColor);
        	mRectangleGroup.attachChild(rect);
        }
    
    }
    
    private void buildWallsGraphicsBlind(int[][] bigMaze){
        List<Integer> wallRun = null;
        int x, y, width, height;
        for(int i=0; i < bigMaze.length; i++){
            wallRun = new ArrayList<Integer>();
            for(int j=0; j < bigMaze[0].length; j++){
            	
                // A run stops at 7 cells even when more 1s follow. The 1 that triggers the cut is
                // not added, so long walls become 7-cell pieces with one skipped cell between
                // them.
                if(bigMaze[i][j] == 1 && wallRun.size() < 7){
                    wallRun.add(1);
                }else{
                    
                	if(wallRun.size() > 1){
                        
                        x = (int) (((j - (wallRun.size()/2)) ) * RECT_SIZE );
                        y = (int)(i * RECT_SIZE);
                        
                        // Each piece is lengthened by two cells beyond its run, so a 7-cell run is
                        // drawn 9 cells long.
                        width = (int) (((wallRun.size()) ) * RECT_SIZE + RECT_SIZE * 2);                        
                        x += MAZE_PADDING_WIDTH;                    
                        y += MAZE_PADDING_HEIGHT;
                        
                        this.mRectangles.add(new Rectangle(x,y, width,  RECT_SIZE, this.mVbom));
                    }  
                    wallRun.clear();
                }
            }
        }
        
      
        for(int i=0; i < bigMaze[0].length; i++){
            
        	wallRun = new ArrayList<Integer>();
            
            for(int j=0; j < bigMaze.length; j++){
                
            	if(bigMaze[j][i] == 1 && wallRun.size() < 7){
                    wallRun.add(1);
                }else{
                    if(wallRun.size() > 1){
                        y =  (int)((j - (wallRun.size()/2)) *  RECT_SIZE);
                        // Unlike the Normal builder, this uses run/2 and column i with no +1
                        // offset.
                        x = (int)((i) * RECT_SIZE);
                        height = (int)((wallRun.size() ) *  RECT_SIZE +  RECT_SIZE * 2);
                        width = (int)RECT_SIZE;
                                                
                        x += MAZE_PADDING_WIDTH;
                        y += MAZE_PADDING_HEIGHT;
                        
                        this.mRectangles.add(new Rectangle(x,y, width,  height, this.mVbom));
                        
                    }
                    wallRun.clear();
                }
            }
        }
        
        float multiplier = 0.6f;
        Iterator<Rectangle> it = mRectangles.iterator();
        while (it.hasNext()) { 
        	Rectangle rect = it.next();
        	rect.setColor(mColor);
        	// The 0.6-scale copy shares the wall's position and is never attached; it sits at the
        	// same index as its wall, which is what updateVisibility relies on.
        	Rectangle rect2 = new Rectangle(rect.getX(), rect.getY(), rect.getWidth() * multiplier, rect.getHeight() * multiplier, this.mVbom);
        	mRectanglesBlind.add(rect2);
        	mRectangleGroup.attachChild(rect);
        }
    
    }
    
    private void createWalls()
    {
            // The arguments are density 0, elasticity 0.01 and friction 0.01.
            final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.01f, 0.01f);

            Rectangle[] arr = mRectangles.toArray(new Rectangle[0]);
            for (Rectangle rect : arr){
                // Bodies take the full-size rectangles, so in Blind mode walls collide even while
                // hidden.
                PhysicsFactory.createBoxBody(this.mPhysicsWorld, rect, BodyDef.BodyType.StaticBody, wallFixtureDef);
            }

    }
}
