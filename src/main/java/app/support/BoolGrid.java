package app.support;

import app.board.PopcornSprite;

import java.util.ArrayList;

/**
 * Grid of flags marking occupied board cells.
 */
public class BoolGrid
{
	/**
	 * Fixed 10x10; clear bounds and sprite coordinates must stay below 10.
	 */
	public boolean[][] cells=new boolean[10][10];

	public void clear(int maxx, int maxy)
	{
		for(int x=0; x<maxx; x++)
			for(int y=0; y<maxy; y++)
				this.cells[x][y]=false;
	}
	
	public void markCells(ArrayList<PopcornSprite> list)
	{
		for(int i=0; i<list.size(); i++)
		{
			PopcornSprite a=list.get(i);
			// row and col index the cell; duplicates simply mark the same
			// cell again.
			this.cells[a.row][a.col]=true;
		}
	}
}
