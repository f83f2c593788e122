/*
 * An enemy is either a foot soldier with one sprite or a tank with three sprites: a hull, a cannon
 * and a countdown digit. update(t) advances it by t seconds each call and returns true once the
 * enemy is finished. A tank aims its cannon at the player, counts down from 10 with a growing
 * digit and fires shells on the way. It drives along x and explodes when a matching projectile
 * reaches it, knocking down nearby enemies and pushing the player away. A soldier walks toward the
 * player and spreads away from its neighbours. A hit downs it, and it blinks out over 30 updates.
 */
package net.lorrabex.ld27;

import net.lorrabex.andenginetopc.Sprite;

public class e_Enemy {
public Sprite spr;
public Sprite spr2;
public Sprite spr3;
/**
 * Updates left in the death blink. Zero or less means the enemy is still active, and 30 is set
 * when it is downed.
 */
public int dead = 0;
public boolean deadvis = true;
public boolean moved = false;
/**
 * Tank countdown in seconds, reduced by each update's elapsed time. Dropping below zero ends the
 * tank.
 */
public float timer = 10;
/**
 * The next countdown digit to show. It is swapped in once timer drops below it, so digit 9 appears
 * just under 9 seconds.
 */
public int count=9;
/**
 * Timer value below which the next shell fires. It drops by 2 after each shot, giving shots at 8,
 * 6, 4 and 2, since below 0 the update returns before this check.
 */
public int next=8;
public int speed=120;
/**
 * Direction of tank travel along x: 1 for +x, or -1 when the constructor gets dir 1.
 */
public int d=1;
public boolean forcedestroy=false;
/**
 * Shifts the given point by 32 so the soldier's rotation centre (32,32) lands on it. A tank shifts
 * 32 more so its hull centre (64,64) does.
 */
public e_Enemy(float x, float y, boolean isTank, int dir) {
	x-=32;
	y-=32;
	if(isTank){
		if(dir==1){
			d=-1;
		}
		x-=32;
		y-=32;
		spr = new Sprite(x,y,Main.spr_tank);
		spr.setRotationCenter(64, 64);
		((s_Game)Main.root.getCurrentState()).layer_tank.add(spr);
		spr2 = new Sprite(x+47,y+32,Main.spr_tankcannon);
		spr2.setRotationCenter(16.49f, 32);
		spr2.setScaleCenter(16.49f, 32);
		((s_Game)Main.root.getCurrentState()).layer_tank.add(spr2);
		spr3 = new Sprite(x+32,y-96,Main.spr_count10);
		spr3.setScaleCenter(32, 128);
		// The first digit starts at scale 0 and is grown by update.
		spr3.setScale(0);
		((s_Game)Main.root.getCurrentState()).layer_hud.add(spr3);
	} else {
		spr = new Sprite(x,y,Main.spr_enemy);
		spr.setRotationCenter(32, 32);
		((s_Game)Main.root.getCurrentState()).layer_play.add(spr);
	}
}

/**
 * Returns true for a tank whose countdown ran out or which exploded, and for a soldier whose death
 * blink has ended. Otherwise it returns false.
 */
public boolean update(float t){
	if(spr2!=null){
		// Angle from the tank centre (+64) to the player centre (+32) with x negated. Multiplying
		// by -57.295776 turns radians into degrees of opposite sign for the cannon.
		float a = (float)Math.atan2(spr.getY()+64-(((s_Game)Main.root.getCurrentState()).player.y+32), -(spr.getX()+64-(((s_Game)Main.root.getCurrentState()).player.x+32)));
		spr2.setRotation(a*-57.295776f);
		timer-=t;
		// Digit scale rises from 0 to 1 within each second. At timer 9.75, |0.75-1| gives 0.25.
		spr3.setScale((float)Math.abs(timer%1f-1));
		if(timer<0){
				u_Enemy.stop=true;
				return true;
		}
		if(timer<count){
			spr3.detachSelf();
			if(count==9){
				spr3 = new Sprite(0,0,Main.spr_count9);
			} else if (count==8){
				spr3 = new Sprite(0,0,Main.spr_count8);
			} else if (count==7){
				spr3 = new Sprite(0,0,Main.spr_count7);
			} else if (count==6){
				spr3 = new Sprite(0,0,Main.spr_count6);
			} else if (count==5){
				spr3 = new Sprite(0,0,Main.spr_count5);
			} else if (count==4){
				spr3 = new Sprite(0,0,Main.spr_count4);
			} else if (count==3){
				spr3 = new Sprite(0,0,Main.spr_count3);
			} else if (count==2){
				spr3 = new Sprite(0,0,Main.spr_count2);
			} else {
				spr3 = new Sprite(0,0,Main.spr_count1);
			}
			spr3.setScaleCenter(32, 128);
			spr3.setScale(0);
			((s_Game)Main.root.getCurrentState()).layer_hud.add(spr3);
			count--;
		}
		if(timer<next){
			next-=2;
			Main.tankshoot.play();
			// Converts the cannon rotation back to radians plus a quarter turn. In fy the rotation
			// centre Y cancels, leaving cannon Y plus 32 plus 48·cos(fa), so the shell starts 48
			// units from the pivot.
			float fa = spr2.getRotation()/-57.295776f+(float)Math.PI/2f;
			float fx = spr2.getRotationCenterX()+spr2.getX()+((float)Math.sin(fa))*48;
			float fy = spr2.getRotationCenterY()+spr2.getY()-spr2.getRotationCenterY()+((float)Math.cos(fa))*48+32;
			u_Projectiles.addTankShell(fx, fy, fa);
		}
		// The hull moves 60 units per second along x in direction d. Cannon and digit follow with
		// their constructor offsets.
		float nx = spr.getX()+60*t*d;
		spr.setX(nx);
		spr2.setPosition(nx+47, spr.getY()+32);
		spr3.setPosition(nx+32, spr.getY()-96);
		moved = true;
		e_Projectile p = u_Projectiles.testRange(spr.getX()+48, spr.getY()+48, 64, true, -1, true);
		if(p!=null){
			p.forcedestroy=true;
			Main.tankdie.play();
			Main.tankmusic.stop();
			// knock down every enemy caught in the blast
			e_Enemy e = u_Enemy.testRange(nx, spr.getY(), 256, this, false, true);
			// Queries again after each knockdown. Each enemy found gets the downed sprite on the
			// particle layer and a 30-update blink.
			while(e!=null){
				float tempx = e.spr.getX();
				float tempy = e.spr.getY();
				float tempr = e.spr.getRotation();
				e.spr.detachSelf();
				e.spr = new Sprite(tempx,tempy, Main.spr_enemydown);
				e.spr.setRotationCenter(32, 32);
				e.spr.setRotation(tempr);
				((s_Game)Main.root.getCurrentState()).layer_part.add(e.spr);
				e.dead=30;
				e = u_Enemy.testRange(nx, spr.getY(), 256, this, false, true);
			}
			e_Player pl = ((s_Game)Main.root.getCurrentState()).player;
			// A player within 256 of the tank centre is pushed 100 units straight away from it.
			// sin(apl) and -cos(apl) equal the cos and sin of the away angle, because apl adds a
			// quarter turn.
			if(Math.sqrt(Math.pow(spr.getX()+64-(pl.x+32),2)+Math.pow(spr.getY()+64-(pl.y+32),2))<256){
				pl.dodgetimer=29;
				pl.dodgecool=29;
				pl.dmgtimer=29;
				pl.dodgestartx=pl.x;
				pl.dodgestarty=pl.y;
				float apl = (float) Math.atan2(pl.y+32-(spr.getY()+64), pl.x+32-(spr.getX()+64)) + (float)Math.PI/2f;
				pl.dodgeendx=pl.x+(float)Math.sin(apl)*100;
				pl.dodgeendy=pl.y-(float)Math.cos(apl)*100;
				pl.dodgeangle= (apl+2*(float)Math.PI/3f)*-57.295776f;
			}
				u_Explosion.boom(spr.getX()+64, spr.getY()+64);
				return true;
			}
		// A projectile found with the final flag false does not destroy the tank. It is reversed
		// at half speed and its thrown flag is cleared.
		p = u_Projectiles.testRange(spr.getX()+48, spr.getY()+48, 64, true, -1, false);
		if(p!=null){
			p.thrown=false;
			p.xs=p.xs*-0.5f;
			p.ys=p.ys*-0.5f;
		}
	} else {
		if(dead<=0){
			// Steps speed·t straight toward the player, measured between top-left corners.
			// sin(a-π/2) is -cos(a), which with the negated x in atan2 points at the player.
			float a = (float)Math.atan2(spr.getY()-((s_Game)Main.root.getCurrentState()).player.y, -(spr.getX()-((s_Game)Main.root.getCurrentState()).player.x));
			float nx = spr.getX() - ((float)Math.sin(a-(float)Math.PI/2f))*speed*t;
			float ny = spr.getY() - ((float)Math.cos(a-(float)Math.PI/2f))*speed*t;
			e_Enemy e = u_Enemy.testRange(nx, ny, 64, this, true, false);
			int enemies=0;
			// Pushes the step 1 unit away from each overlapping enemy, capped at four pushes per
			// update.
			while(e!=null && enemies<4){
				float a2 = (float)Math.atan2(spr.getY()-e.spr.getY(), -(spr.getX()-e.spr.getX()));
				nx+=(float)Math.sin(a2-(float)Math.PI/2f);
				ny+=(float)Math.cos(a2-(float)Math.PI/2f);
				e = u_Enemy.testRange(nx, ny, 64, this, true, false);
				++enemies;
			}
			spr.setPosition(nx,ny);
			spr.setRotation(a*-57.295776f);
			moved = true;
			e_Projectile p = u_Projectiles.testRange(spr.getX()+16, spr.getY()+16, 32, true, -2, false);
			// forcedestroy downs a soldier without a projectile hit.
			if(p!=null||forcedestroy){
				Main.enemydie.play();
				float tempx = spr.getX();
				float tempy = spr.getY();
				float tempr = spr.getRotation();
				spr.detachSelf();
				spr = new Sprite(tempx,tempy, Main.spr_enemydown);
				spr.setRotationCenter(32, 32);
				spr.setRotation(tempr);
				((s_Game)Main.root.getCurrentState()).layer_part.add(spr);
				dead=30;
			}
		}else {
			// Visibility toggles every update, so the downed sprite blinks for 30 updates before
			// true is returned.
			spr.setVisible(deadvis);
			deadvis=!deadvis;
			dead--;
			if(dead<=0)return true;
		}
	}
	return false;
}

}
